/*
 * Feeds Android Paging with recipe search results, keyed by a 1-based page number. Each load asks
 * the search provider for one page and maps its recipes into paging items. The total hit count is
 * reported through onSearchFound on the first page only. A zero total yields a single empty-state
 * item, and an optional header leads the first page. Provider failures and thrown exceptions both
 * become error results.
 */
package com.zalravia.discovery.search.domain

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.zalravia.core.ui.R
import unnamed.DiscoverySearchItem
import unnamed.DiscoverySearchProvider
import unnamed.Query
import unnamed.SearchResult

class DiscoverySearchPagingSource(
    private val query: Query,
    private val discoverySearchProvider: DiscoverySearchProvider,
    private val showBestMatches: Boolean = false,
    private val unlockRecipe: Boolean,
    private val onSearchFound: (Int) -> Unit = ::ignoreSearchCount,
) : PagingSource<Int, DiscoverySearchItem>() {
    companion object {
        val pageSize = Query.MAX_FILTERS
        private fun ignoreSearchCount(total: Int) = Unit
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DiscoverySearchItem> {
        return try {
            // A null key means the initial load, so paging starts at page 1.
            val page = params.key ?: 1
            val result = discoverySearchProvider.getRecipesByQuery(query, page)
            when (result) {
                // The provider failure carries no cause, so a bare Throwable is returned.
                SearchResult.Failure -> LoadResult.Error(Throwable())
                is SearchResult.Success -> {
                    if (page <= 1) {
                        onSearchFound(result.response.total)
                    }
                    val data = mutableListOf<DiscoverySearchItem>()
                    // An empty recipe list ends paging by giving no next key, whatever nextPage
                    // holds.
                    val nextKey =
                        if (result.response.recipes.isNotEmpty()) result.nextPage else null
                    if (result.response.total == 0) {
                        data.add(
                            DiscoverySearchItem.EmptyState(
                                R.string.favoritesview_emptystate_title,
                                R.string.favoritesview_emptystate_body
                            )
                        )
                    } else {
                        val results = result.response.recipes.map {
                            DiscoverySearchItem.PagingRecipeItem(
                                it.id,
                                it.title,
                                it.favImage,
                                it.coverImage,
                                it.lastStepImage,
                                false,
                                it.rtype,
                                !unlockRecipe,
                                it.cookingTime,
                                it.preparationTime
                            )
                        }
                        // The header is added only on the first page, so it appears once at the
                        // top of the list.
                        if (page <= 1 && showBestMatches) {
                            data.add(0, DiscoverySearchItem.Header)
                        }
                        data.addAll(results)
                    }
                    // prevKey is always null, so paging only moves forward from the first page.
                    LoadResult.Page(data, null, nextKey)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, DiscoverySearchItem>): Int? {
        // The page key is recovered from its neighbours; since prevKey is null, nextKey 4 gives 3.
        // There is no refresh key without an anchor.
        return state.anchorPosition?.let { ankerPosition ->
            state.closestPageToPosition(ankerPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }
}
