/*
 * Holds one curated meal-plan day: its date string, recipes, title, optional author, three tip
 * lists, and creation and update dates. Only recipes has no default, so every construction must
 * pass a list.
 */
package com.zalravia.network.webservice.mealplanner.main.data

import com.zalravia.core.data.model.recipe.SimpleRecipeResponse
import com.zalravia.network.webservice.recipes.data.AuthorResponse

data class MealPlannerCuratedDayResponse(
    var dateString: String = "",
    var recipes: ArrayList<SimpleRecipeResponse>,
    var creationType: String? = null,
    var title: String = "",
    var author: AuthorResponse? = null,
    var kitchenTips: List<String> = emptyList(),
    var saveTimeTips: List<String> = emptyList(),
    var wellBalancedTips: List<String> = emptyList(),
    var creationDate: String = "",
    var updateDate: String = ""
)
