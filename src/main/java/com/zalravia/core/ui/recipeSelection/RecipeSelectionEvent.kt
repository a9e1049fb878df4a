/*
 * Closed set of events for the recipe selection screen: the chosen recipes along with recently
 * picked ids, a loading toggle, and plain signals for free use, plan creation and favorites.
 */
package com.zalravia.core.ui.recipeSelection

import com.zalravia.core.data.model.Recipe

sealed class RecipeSelectionEvent {
    data class UpdateSelectedRecipes(
        val selectedRecipes: List<Recipe>,
        val lastSelectedRecipeIds: List<String>
    ) : RecipeSelectionEvent()
    data class Loading(val isVisible: Boolean) : RecipeSelectionEvent()
    data object FreeUseEvent : RecipeSelectionEvent()
    data object MealPlanCreated : RecipeSelectionEvent()
    data object FavoritesLimitReached  : RecipeSelectionEvent()
    data object FavoritesAdded  : RecipeSelectionEvent()
}
