package com.zalravia.mealplanner.discovery.search

import com.zalravia.core.data.model.Recipe
import unnamed.DiscoverySearchItem
import unnamed.Query

/**
 * What the planner's recipe search (DiscoverySearchViewModel) tells its screen: the
 * view model sends it and the fragment reads it; the discovery tab's search has its own set
 * (com.zalravia.discovery.search.SearchState).
 */
sealed class SearchState {
    data class Results(val items: List<DiscoverySearchItem>?, val selectedRecipes: List<Recipe>?) : SearchState()
    data class NoResults(val selectedRecipes: List<Recipe>?) : SearchState()
    data class Suggestions(val items: List<DiscoverySearchItem>?, val selectedRecipes: List<Recipe>?) : SearchState()
    data class Loading(val progressVisibility: Int, val toggleList: Boolean = true) : SearchState()
    data class ShowItem(val title: String? = null, val titleRes: Int? = null) : SearchState()
    data class SearchStarted(val query: String) : SearchState()
    data class NewSearchSelected(val query: String) : SearchState()
    data class CurrentSearchSelected(val query: String) : SearchState()
    data class RecipeCount(val count: Int, val query: Query) : SearchState()
    data class ShowItemDone(
        val mealPlanIds: List<String>,
        val selectedRecipes: List<Recipe>,
        val showItemAdded: Boolean = false,
        val showItemRemoved: Boolean = false,
        /** Read by the screen (its favourites dialog); the view model sends none. */
        val addedToFavorites: Boolean = false,
    ) : SearchState()
    data class ShowRecipes(val text: String) : SearchState()
    data object Idle : SearchState()
    data object Empty : SearchState()
}
