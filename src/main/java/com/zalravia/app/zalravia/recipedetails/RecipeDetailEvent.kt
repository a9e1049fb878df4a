/*
 * Lists every one-shot UI event the recipe detail screen can receive, from loading toggles and
 * adapter setup to share, meal-planner and shopping-site actions; because the class is sealed, a
 * when over it without an else branch must name each subtype.
 */
package com.zalravia.app.zalravia.recipedetails

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.User
import java.time.LocalDate

sealed class RecipeDetailEvent {

    data object HideLoading: RecipeDetailEvent()

    data object ShowLoading : RecipeDetailEvent()

    data class InitAdapter(
        val recipe: Recipe,
        val user: User,
        val portionCount: Int,
        val isCooked: Boolean,
        val isLike: Boolean?,
        val note: String
    ): RecipeDetailEvent()

    data class UpdateAdapter(
        val recipe: Recipe
    ): RecipeDetailEvent()

    /**
     * Unlike the other events, this one has var fields, so changing a field after the event is
     * stored in a set or compared also changes its equals and hashCode.
     */
    data class ShowShareDialog(
        var title: String,
        var uid: String,
        var lastStepImage: String,
        var sharingDesktopUrl: String
    ): RecipeDetailEvent()

    data object ShowShareHint: RecipeDetailEvent()

    data class ShowMealPlannerDatePicker(
        val recipe: Recipe,
        val date: LocalDate
    ) : RecipeDetailEvent()

    data object ShowAddedToMealPlanner: RecipeDetailEvent()

    data class OpenReweShoppingWebsite(val url: String): RecipeDetailEvent()

    data object ShowAddedIngredientsToCartDialog: RecipeDetailEvent()

    data object ShowReweInfoDialog: RecipeDetailEvent()
}
