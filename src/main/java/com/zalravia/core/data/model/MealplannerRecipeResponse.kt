package com.zalravia.core.data.model

import com.zalravia.network.webservice.recipes.data.RecipeResponse
import com.zalravia.network.webservice.recipes.data.toRealmObject

/**
 * A recipe as the meal planner's endpoints send it: the recipe service's RecipeResponse (the same
 * fields, parsed with the recipe Gson), under the name the planner code imports.
 */
typealias MealplannerRecipeResponse = RecipeResponse

/** The stored recipes of these responses, in order. */
fun List<MealplannerRecipeResponse>.mapToRecipe(): List<Recipe> = map { it.toRealmObject() }
