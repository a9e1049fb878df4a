package com.zalravia.discovery.fridgefinds

import com.zalravia.core.data.model.Recipe
import unnamed.IngredientsGroup

/**
 * ShowLists is the only action carrying data. Its private isInitialList still takes part in equals
 * and copy.
 */
sealed class FridgeFindsAction {
    /**
     * Item lists to show together with the selected recipes
     */
    data class ShowLists(
        private val isInitialList: Boolean = false,
        val items: List<IngredientsGroup> = emptyList(),
        val showEmptyState: Boolean = false,
        val selectedRecipes: List<Recipe> = emptyList(),
    ) : FridgeFindsAction()

    /**
     * Back button
     */
    data object NavigateBack: FridgeFindsAction()

    /**
     * Clear all selected
     */
    data object ClearSearch: FridgeFindsAction()

    /**
     * Show results
     */
    data object ShowRecipes: FridgeFindsAction()
}
