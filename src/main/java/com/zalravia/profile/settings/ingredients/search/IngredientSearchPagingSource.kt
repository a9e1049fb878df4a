/*
 * Loads ingredient tags for one fixed search term, page by page, asking AccountRepository for the
 * page number held in the load key. Pages only move forward, an empty page ends the list, and
 * every failure, whether returned or thrown, becomes a LoadResult.Error.
 */
package com.zalravia.profile.settings.ingredients.search

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.zalravia.core.data.model.account.IngredientSearchResponse.IngredientTag
import com.zalravia.core.webservice.WebserviceAccount.IngredientSearchResult

import unnamed.AccountRepository

class IngredientSearchPagingSource(
    private val term: String,
    private val accountRepository: AccountRepository
) : PagingSource<Int, IngredientTag>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IngredientTag> {
        return try {
            // A null key means a first load or a refresh with no anchor, so loading starts at page
            // 1.
            val page = params.key ?: 1
            when (val response = accountRepository.getIngredientTags(term, page)) {
                // This Error carries an empty Throwable, so the paging UI learns only that the
                // load failed.
                IngredientSearchResult.Error -> LoadResult.Error(Throwable())
                is IngredientSearchResult.Success -> {
                    LoadResult.Page(
                        data = response.searchResponse.ingredientTags,
                        prevKey = null,
                        nextKey = if (response.searchResponse.ingredientTags.isEmpty()) null else response.nextPageNumber
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, IngredientTag>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // prevKey is always null here, so the key comes from nextKey minus one: an anchor page
            // with nextKey 4 refreshes from page 3, while a last page with nextKey null yields
            // null and restarts at page 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
