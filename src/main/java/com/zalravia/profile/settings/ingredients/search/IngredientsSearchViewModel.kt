/*
 * Turns typed ingredient search terms into a stream of paged IngredientTag results. searchTerm
 * pushes non-empty terms into a StateFlow, and searchResults waits for 750 ms without a new term,
 * then builds a fresh Pager for the latest one. Each new Pager cancels the previous term's, and
 * the paged data is cached in viewModelScope.
 */
package com.zalravia.profile.settings.ingredients.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.zalravia.core.data.model.account.IngredientSearchResponse.IngredientTag

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

import unnamed.AccountRepository

class IngredientsSearchViewModel(
    private val accountRepository: AccountRepository
) : ViewModel() {

    /**
     * Must stay declared above searchResults, because searchResults reads this lazy delegate while
     * the object is being constructed.
     */
    private val searchTerm by lazy { createSearchTermState() }

    private fun getSearchTermState(): MutableStateFlow<String> {
        return searchTerm
    }

    private fun createSearchTermState(): MutableStateFlow<String> {
        return MutableStateFlow("")
    }

    fun searchTerm(searchTerm: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Empty input is dropped, so clearing the field keeps the last results; the StateFlow
            // also skips a term equal to its current value.
            if (searchTerm.isNotEmpty()) {
                getSearchTermState().emit(searchTerm)
            }
        }
    }

    /**
     * The initial empty value still counts, so one search with an empty term runs unless a real
     * term arrives within 750 ms. cachedIn shares the loaded pages with every collector until
     * viewModelScope ends, so re-collecting does not restart loading.
     */
    val searchResults: Flow<PagingData<IngredientTag>> = getSearchTermState()
        .debounce(750)
        .flatMapLatest { searchTerm ->
            Pager(
                config = PagingConfig(
                    pageSize = 25
                ),
                pagingSourceFactory = {
                    IngredientSearchPagingSource(
                        term = searchTerm,
                        accountRepository = accountRepository
                    )
                }
            ).flow
        }.cachedIn(viewModelScope)
}
