/*
 * Models the states a search screen can be in as a closed set of subclasses, so a when over
 * SearchState can be exhaustive without an else branch; most carry results, selected recipes or
 * query text, while EmptySearch and GoBack carry nothing.
 */
package com.zalravia.discovery.search

import com.zalravia.core.data.model.Recipe
import unnamed.DiscoverySearchItem
import unnamed.Query

sealed class SearchState {
    data class ShowRecommendations(val items: List<DiscoverySearchItem>, val selectedRecipes: List<Recipe>?) : SearchState()
    /**
     * Both fields default to null, so Data() is valid and holds neither items nor selected
     * recipes.
     */
    data class Data(val items: List<DiscoverySearchItem>? = null, val selectedRecipes: List<Recipe>? = null) : SearchState()
    data class Loading(val isVisible: Boolean, val withRecyclerView: Boolean = true) : SearchState()
    /**
     * This is the only var field, so reassigning it changes the instance's equals and hashCode
     * after creation.
     */
    data class FillSearch(var lastSearchedSearchTerm: String) : SearchState()
    data class SearchTotalFound(val total: Int, val query: Query) : SearchState()
    data class SearchTerm(
        val query: String = "",
        val title: String = "",
        val type: String = "",
    ) : SearchState()
    data class LastSearchSelected(val search: SearchTerm = SearchTerm()) : SearchState()
    data class LastSearchNoQueryChange(val query: String) : SearchState()
    data class Search(
        val search: String = "",
        val categoryTitle: Int? = null
    ) : SearchState()
    data object EmptySearch : SearchState()
    data class OpenRecipe(val id: String, val isLocked: Boolean, val dietToggle: String?) : SearchState()
    data class Error(val selectedRecipes: List<Recipe>? = null) : SearchState()
    data object GoBack : SearchState()
}
