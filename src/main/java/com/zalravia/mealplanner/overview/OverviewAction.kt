/*
 * Defines the closed set of one-shot events that the overview view model sends through its event
 * channel: loading state, dialogs and feedback. Events that carry data are data classes compared
 * by their fields. The events without arguments are singleton objects whose equals, hashCode and
 * toString are written out by hand.
 */
package com.zalravia.mealplanner.overview

import com.zalravia.core.data.model.Recipe
import java.time.LocalDate

sealed class OverviewAction {
    data class Loading(val visibility: Boolean) : OverviewAction()
    /**
     * Any LoadingFailed equals any other, and the fixed hash keeps equal instances in the same
     * hash bucket.
     */
    object LoadingFailed : OverviewAction() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is LoadingFailed
        }

        override fun hashCode(): Int {
            return 1109540772
        }

        override fun toString(): String {
            return "LoadingFailed"
        }
    }

    data class ShowCartDialog constructor(val recipeId: String) : OverviewAction()

    data class CartFeedback constructor(val count: Int) : OverviewAction()
    object ShareMealPlannerError : OverviewAction() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is ShareMealPlannerError
        }

        override fun hashCode(): Int {
            return 523150531
        }

        override fun toString(): String {
            return "ShareMealPlannerError"
        }
    }

    /**
     * The recipe may be null, so a handler must cope with a delete request that names no recipe.
     */
    data class RecipeDeleteDialog constructor(val recipe: Recipe?) : OverviewAction()

    data class ChangeDay(val recipe: Recipe, val date: LocalDate?) : OverviewAction()
    object WeekDeleteDialog : OverviewAction() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is WeekDeleteDialog
        }

        override fun hashCode(): Int {
            return 1247825404
        }

        override fun toString(): String {
            return "WeekDeleteDialog"
        }
    }

    /**
     * Carries the choices keyed by integer, each paired with its text.
     */
    data class DuplicateWeekDialog(val options: Map<Int, String>) : OverviewAction()
    object WeekDuplicated : OverviewAction() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is WeekDuplicated
        }

        override fun hashCode(): Int {
            return -465758686
        }

        override fun toString(): String {
            return "WeekDuplicated"
        }
    }
}
