package com.zalravia.mealplanner.discovery

import com.zalravia.core.data.model.Recipe
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI

/**
 * The meal planner discovery page's state, as its fragment reads it: the loading indicator, the
 * lists with the current selection, and the feedback after an action on the selection (favorites
 * added, or the plan made: back to the plan page).
 */
sealed class DiscoveryViewState {
    class Loading(private val visibility: Int) : DiscoveryViewState() {
        fun visibility() = visibility
    }

    class Selection(
        private val items: List<BaseDiscoveryItemUI>?,
        private val notifyAdapter: Boolean,
        private val selectedRecipes: List<Recipe>,
    ) : DiscoveryViewState() {
        fun items() = items
        fun notifyAdapter() = notifyAdapter
        fun selectedRecipes() = selectedRecipes
    }

    class Feedback(
        private val notifyAdapter: Boolean,
        private val selectedRecipes: List<Recipe>,
        private val showFeedback: Boolean = false,
        private val navigateBack: Boolean = false,
    ) : DiscoveryViewState() {
        fun notifyAdapter() = notifyAdapter
        fun selectedRecipes() = selectedRecipes
        fun showFeedback() = showFeedback
        fun navigateBack() = navigateBack
    }
}
