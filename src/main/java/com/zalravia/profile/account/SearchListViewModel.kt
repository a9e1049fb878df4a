/*
 * Keeps a country list loaded once by a subclass and exposes a filtered copy as a StateFlow.
 * filterCountries pushes each query into queryState. The collector started in init waits until
 * input settles for 300 ms, drops repeated queries, then emits the filtered list.
 */
package com.zalravia.profile.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import unnamed.Country

abstract class SearchListViewModel : ViewModel() {

    /**
     * This must be declared before countriesState, because that initializer reads and fills it.
     */
    private var countries: List<Country> = emptyList()

    private val countriesState: MutableStateFlow<List<Country>> =
        MutableStateFlow(getOrLoadCountries())

    val countriesFlow: StateFlow<List<Country>> = countriesState

    private val queryState = MutableStateFlow("")

    init {
        viewModelScope.launch {
            // The initial empty query also passes through, so the full list is emitted again.
            queryState
                .debounce(QUERY_DELAY)
                .distinctUntilChanged()
                .collect { query ->
                    val filtered = if (query.isBlank()) countries
                    else countries.filter { it.name.contains(query, ignoreCase = true) }
                    countriesState.emit(filtered)
                }
        }
    }

    abstract fun loadCountries(): List<Country>

    fun filterCountries(query: String) {
        viewModelScope.launch { queryState.emit(query) }
    }

    private fun getOrLoadCountries(): List<Country> {
        // An empty result from loadCountries leaves the list empty, so a later call would load
        // again.
        if (countries.isEmpty()) countries = loadCountries()
        return countries
    }

    companion object {
        private const val QUERY_DELAY = 300L // milliseconds
    }
}
