/*
 * Holds one meal plan's curated flag, title, optional author, tip lists and recipes; every field
 * has a default, so an instance can be built without arguments.
 */
package com.zalravia.network.webservice.mealplanner.main.data

import com.zalravia.network.webservice.recipes.data.AuthorResponse
import com.zalravia.network.webservice.recipes.data.RecipeResponse

data class MealPlannerRecipesResponse(
    var curated: Boolean = false,
    var title: String = "",
    var author: AuthorResponse? = null,
    var kitchenTips: List<String> = emptyList(),
    var saveTimeTips: List<String> = emptyList(),
    var wellBalancedTips: List<String> = emptyList(),
    var recipes: List<RecipeResponse> = emptyList(),
)
