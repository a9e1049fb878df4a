/*
 * Pages recipe search results for the paging library, using 1-based page numbers as keys. Each
 * load asks the search provider for one page and reports the hit total through the callback. It
 * maps the recipes into list items and sets the next key until a page comes back empty. An empty
 * search term, an empty search result or a thrown exception each turn into a load error.
 */
package com.zalravia.mealplanner.discovery.search.domain

import androidx.paging.PagingSource
import androidx.paging.PagingState
import unnamed.DiscoverySearchProvider
import unnamed.DiscoverySearchQuery
import unnamed.DiscoveryItem.RecipeListItem
import unnamed.SearchResult.EmptySearchResult
import unnamed.SearchResult.SuccessSearchResult

class DiscoverySearchPagingSource(
    private val query: DiscoverySearchQuery,
    private val discoverySearchProvider: DiscoverySearchProvider,
    private val isSubscribed: Boolean,
    private val onSearchFound: (ResultCount: Int) -> Unit,
) : PagingSource<Int, RecipeListItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, RecipeListItem> {
        // An empty term fails at once, before the provider is called, so a refresh with no term
        // lands in the error state.
        if (query.searchTerm.isEmpty()) return LoadResult.Error(Throwable());
        // The initial load has no key, so it starts at page 1.
        val nextPage = params.key ?: 1
        return try {
            when (val searchResult =
                discoverySearchProvider.searchRecipes(query = query, page = nextPage)) {
                EmptySearchResult -> LoadResult.Error(Throwable())
                is SuccessSearchResult -> {
                    val searchResponse = searchResult.response
                    // Page 1 always reports its total; a later page reports only a nonzero total,
                    // so a later page with total 0 never reaches the callback.
                    if (nextPage <= 1 || searchResponse.total != 0) {
                        onSearchFound(searchResponse.total)
                    }
                    // An empty recipe list ends paging with a null next key; otherwise page 3
                    // leads to key 4.
                    val data =
                        if (searchResponse.recipes.isEmpty()) null
                        else nextPage + 1
                    // isLiked is always false here, and isPremiumRecipe is the inverse of the
                    // subscription flag, so for non-subscribers every item is marked premium.
                    val recipeListItems = searchResponse.recipes.map {
                        RecipeListItem(
                            id = it.id,
                            title = it.title,
                            favImage = it.favImage,
                            coverImage = it.coverImage,
                            lastStepImage = it.lastStepImage,
                            isLiked = false,
                            rtype = it.rtype,
                            isPremiumRecipe = !isSubscribed,
                            cookingTime = it.cookingTime,
                            preparationTime = it.preparationTime
                        )
                    }
                    // prevKey is always null, so pages are only appended forward.
                    return LoadResult.Page(
                        data = recipeListItems,
                        prevKey = null,
                        nextKey = data
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Any exception is returned as an error result instead of being thrown to the pager.
            LoadResult.Error(ex)
        }
    }

    /**
     * prevKey is never set, so the nextKey-1 branch applies: nextKey 4 reloads page 3, and a last
     * page with a null nextKey yields null, which restarts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, RecipeListItem>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // It is also possible to be more precise and get
            // the key using state.closestItemToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
}
