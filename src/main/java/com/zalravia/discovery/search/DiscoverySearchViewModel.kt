/*
 * Runs the discovery search screen: typed text goes into resultsFlow, is debounced and turned into
 * suggestion events, and a chosen category, suggestion or saved term becomes a Query pushed into
 * filterFlow. pagedRecipes combines that Query with the provider's selected filters and builds a
 * new Pager for each accepted change. All screen states leave through the single searchEvents
 * flow. appliedQuery is shared between the paging pipeline, lastSearchClicked and
 * clearAppliedQuery, and recent searches are kept as a JSON array of at most five entries in
 * SharedPreferences.
 */
package com.zalravia.discovery.search

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.google.gson.Gson
import com.zalravia.ai.chat.ChatController
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.discovery.BaseDiscoveryViewModel
import com.zalravia.discovery.search.adapter.ItemType
import com.zalravia.discovery.search.domain.DiscoverySearchPagingSource
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.runBlocking
import unnamed.AnalyticsTracker
import unnamed.DiscoverySearchItem
import unnamed.DiscoverySearchProvider
import unnamed.LocaleManager
import unnamed.MutableEventFlow
import unnamed.Query
import unnamed.SubscriptionRepository
import unnamed.buildSearchEntries
import unnamed.toSuggestions

/**
 * chatController and userRepository are only passed to the base class, so they are not stored as
 * fields here.
 */
class DiscoverySearchViewModel(
    private val analytics: Analytics,
    chatController: ChatController,
    private val discoverySearchProvider: DiscoverySearchProvider,
    private val localeHelper: LocaleManager,
    private val navigationController: NavigationController,
    private val sharedPreferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    userRepository: UserRepository
) : BaseDiscoveryViewModel(
    chatController, navigationController, tracking, userRepository
) {

    private var searchActive: Boolean = false
    private var searchText: String = ""
    /**
     * Kept for the screen through setPendingSearch and getPendingSearch; nothing in this class
     * acts on it.
     */
    private var pendingSearch: String? = null
    /**
     * Holds the value of the last Query that started a pager. The pagedRecipes filter and
     * lastSearchClicked compare against it, and clearAppliedQuery resets it to "" so the same
     * query can run again.
     */
    private var appliedQuery = ""
    private var suggestions: List<String> = emptyList()

    /**
     * Written only through emitFilterState. pagedRecipes collects it, and updateHasResults reads
     * its current value.
     */
    private val filterFlow: MutableStateFlow<Query> =
        MutableStateFlow(Query())
    /**
     * Pairs the typed text with the recipes selected at that moment. onTextTyped never emits an
     * empty text here.
     */
    private val resultsFlow: MutableStateFlow<Pair<String, List<Recipe>?>> =
        MutableStateFlow<Pair<String, List<Recipe>?>>(Pair("", emptyList()))
    /**
     * Carries every state the screen reacts to: loading, suggestions, errors, navigation and
     * totals.
     */
    private val searchEvents = MutableEventFlow<SearchState>()

    private val foodPreferenceLiveData: LiveData<Boolean> =
        discoverySearchProvider.hasFilters

    // used to enable/disable the food preferences filter
    private val foodPreferenceFlow = discoverySearchProvider.dietFilterEnabled

    // Only non-blank queries that differ from the applied one start a new search
    private val pagedRecipes: Flow<PagingData<DiscoverySearchItem>> = filterFlow.filter { searchQuery ->
        searchQuery.value.isNotBlank() && searchQuery.value != appliedQuery
    }.combine(discoverySearchProvider.filters) { searchQuery, selectedFilters ->
        appliedQuery = searchQuery.value
        // Each page requests 25 items.
        val config = PagingConfig(pageSize = 25)
        // The factory runs for every new PagingSource, so each source reads subscription access at
        // the time it is created.
        val pager = Pager(config) {
            // The provider's filters from combine replace whatever filters emitFilterState copied
            // into the query.
            val query = searchQuery.copy(filters = selectedFilters.toList())

            // The callback gets the total match count. It sends SearchTotalFound, pushes the count
            // to filterCount in a separate coroutine, and tracks whether anything was found; a
            // total of 0 tracks hasResults as false.
            DiscoverySearchPagingSource(
                query,
                discoverySearchProvider,
                unlockRecipe = subscriptionRepository.hasAnyAccess()
            ) { totalContentCount ->

                searchEvents.send(SearchState.SearchTotalFound(totalContentCount, searchQuery))
                viewModelScope.launch {
                    discoverySearchProvider.filterCount.emit(totalContentCount)
                }
                trackHasResults(totalContentCount > 0, searchQuery)
            }
        }

        // The latest pager is cached in viewModelScope so collectors that re-attach get the loaded
        // pages; flatMapLatest drops the previous pager when a new query or filter set arrives.
        pager.flow
    }.flatMapLatest { it }.cachedIn(viewModelScope)

    init {
        // Reads the food preference flag once at start, so it holds the provider's state before
        // any check.
        viewModelScope.launch {
            foodPreferenceFlow.value =
                discoverySearchProvider.isFoodPreferencesFilterActive()
        }

        // The state flow starts with an empty pair; drop(1) discards that pair before the
        // debounce. Equal pairs are not emitted twice.
        resultsFlow.drop(1).debounce(750).onEach {
            // A null result from getSearchTermHits becomes an Error event, and the selected
            // recipes are passed along in both branches.
            val suggestions = discoverySearchProvider.getSearchTermHits(it.first)
                ?.toSuggestions()
            if (suggestions != null) {
                searchEvents.send(
                    SearchState.Data(
                        items = suggestions,
                        selectedRecipes = it.second
                    )
                )
            } else {
                searchEvents.send(
                    SearchState.Error(
                        selectedRecipes = it.second
                    )
                )
            }
        }.launchIn(viewModelScope)
    }

    fun getSearchEvents(): MutableEventFlow<SearchState> {
        return searchEvents
    }

    /**
     * True sends EmptySearch and false sends GoBack; the result is whatever send returns.
     */
    fun onEditTextChanged(isEditTextNotEmpty: Boolean) = if (isEditTextNotEmpty) {
        searchEvents.send(SearchState.EmptySearch)
    } else {
        searchEvents.send(SearchState.GoBack)
    }

    fun onCategoryClicked(category: DiscoverySearchItem.Category) {
        viewModelScope.launch {
            // A category is searched as a tag, with its name used as both term and value.
            val query = Query(
                term = category.name,
                type = "tag",
                value = category.name
            )
            emitFilterState(query)
            searchEvents.send(SearchState.Search(categoryTitle = category.titleRes))
        }
    }

    /**
     * Only ever switches the flag off. If it is already false, the provider is not asked.
     */
    fun checkFoodPreferencesFilterState() {
        viewModelScope.launch {
            if (!foodPreferenceFlow.value) return@launch
            val isEnabled = discoverySearchProvider.isFoodPreferencesFilterActive()
            if (!isEnabled) {
                foodPreferenceFlow.value = false
            }
        }
    }

    fun getFoodPreferenceLiveData(): LiveData<Boolean> {
        return foodPreferenceLiveData
    }

    /**
     * Callers get the provider's state object itself, so they can write to it as well as read it.
     */
    fun getFoodPreferenceFlow(): MutableState<Boolean> {
        return foodPreferenceFlow
    }

    private fun loadLastSearches(): Array<SearchState.SearchTerm> {
        // A missing key falls back to an empty JSON array, and any parse exception also gives an
        // empty array.
        val json = sharedPreferences.getString("last_searches", "[]")
        return try {
            val gson = Gson()
            gson.fromJson(json, Array<SearchState.SearchTerm>::class.java)
        } catch (e: Exception) {
            arrayOf()
        }
    }

    fun getSuggestions(): List<String> {
        return suggestions
    }

    fun getPendingSearch(): String? {
        return pendingSearch
    }

    fun getFilterFlow(): MutableStateFlow<Query> {
        return filterFlow
    }

    fun getPagedRecipes(): Flow<PagingData<DiscoverySearchItem>> {
        return pagedRecipes
    }

    fun getResultsFlow(): MutableStateFlow<Pair<String, List<Recipe>?>> {
        return resultsFlow
    }

    fun isIsSearchActive(): Boolean {
        return searchActive
    }

    /**
     * runBlocking holds the calling thread until the suspend check returns.
     */
    fun isFoodPreferenceEnabledSync(): Boolean {
        return runBlocking {
            discoverySearchProvider.isFoodPreferencesFilterActive()
        }
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }

    fun lastSearchClicked(lastSearch: DiscoverySearchItem.LastSearch) {
        viewModelScope.launch {
            searchEvents.send(SearchState.Loading(true))
            // If the stored query is already the applied one, only LastSearchNoQueryChange is
            // sent. Otherwise the screen gets LastSearchSelected and decides what to do;
            // filterFlow is not touched here.
            if (appliedQuery == lastSearch.query) {
                searchEvents.send(SearchState.LastSearchNoQueryChange(lastSearch.title))
            } else {
                val searchTerm = SearchState.SearchTerm(
                    lastSearch.query, lastSearch.title, lastSearch.type
                )
                searchEvents.send(SearchState.LastSearchSelected(searchTerm))
            }
        }
    }

    fun onSearchItemClicked(searchItem: DiscoverySearchItem.Suggestion, position: Int) {
        // Runs on the IO dispatcher. Ingredient, tag and theme items are saved to recent searches
        // with the same type string their Query uses.
        viewModelScope.launch(Dispatchers.IO) {
            searchEvents.send(SearchState.Loading(true))
            if (searchItem.type != ItemType.RECIPE) {
                val type = when (searchItem.type) {
                    ItemType.INGREDIENT -> "ingredient"
                    ItemType.TAG -> "tag"
                    ItemType.THEME -> "theme"
                    else -> "" // won't happen
                }
                saveLastSearch(SearchState.SearchTerm(searchItem.id, searchItem.title, type))
            }

            when (searchItem.type) {
                ItemType.INGREDIENT ->
                    emitFilterState(
                        Query(
                            term = searchItem.title, type = "ingredient", value = searchItem.id
                        )
                    )

                ItemType.TAG ->
                    emitFilterState(
                        Query(
                            term = searchItem.title, type = "tag", value = searchItem.id
                        )
                    )

                ItemType.THEME ->
                    emitFilterState(
                        Query(
                            term = searchItem.title, type = "theme", value = searchItem.id
                        )
                    )

                // A recipe only opens the recipe screen: the position is tracked as column 1, row
                // position, and the locked flag is the inverse of hasAnyAccess. The early return
                // skips the Search event.
                ItemType.RECIPE -> {
                    updateTrackingPositionProperties(
                        appSectionType = AppSectionType.LIST, indexX = 1, indexY = position
                    )
                    searchEvents.setValueInMainScope(
                        SearchState.OpenRecipe(
                            searchItem.id,
                            !subscriptionRepository.hasAnyAccess(),
                            foodPreferenceFlow.value.toString()
                        )
                    )
                    return@launch
                }
            }
            // Reached only for ingredient, tag and theme items, after their Query has been
            // emitted.
            searchEvents.setValueInMainScope(SearchState.Search(search = searchItem.title))
        }
    }

    fun onTextTyped(
        text: String,
        recipes: List<Recipe>?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            searchText = text
            // Empty text shows recommendations built from stored recent searches instead of
            // feeding the debounce, so clearing the field never requests suggestions.
            if (text.isEmpty()) {
                searchEvents.setValueInMainScope(
                    SearchState.ShowRecommendations(
                        items = buildSearchEntries(loadLastSearches(), localeHelper),
                        selectedRecipes = recipes
                    )
                )
                return@launch
            }
            resultsFlow.emit(Pair(text, recipes))
        }
        // Runs outside the coroutine, so every call is tracked, including empty text.
        analytics.trackSearchDiscovery(text)
    }

    private suspend fun emitFilterState(
        query: Query
    ) {
        // Attaches the provider's current filters so filterFlow.value, which updateHasResults
        // reads, carries them.
        val searchQuery = query.copy(
            filters = discoverySearchProvider.filters.value.toList()
        )
        filterFlow.emit(searchQuery)
    }

    fun resetFilter() {
        viewModelScope.launch {
            discoverySearchProvider.resetFilters()
        }
    }

    fun clearAppliedQuery() {
        appliedQuery = ""
    }

    /**
     * Keeps recent searches ordered newest first, with no duplicates and at most five entries.
     * Example: [A,B,C,D,E] plus F gives [F,A,B,C,D,E] and then drops E; saving C instead moves it
     * to the front, giving [C,A,B,D,E].
     */
    fun saveLastSearch(search: SearchState.SearchTerm) {
        val gson = Gson()

        val existingSearches = loadLastSearches().toMutableList()

        // Matching uses equals, and only the first equal entry is removed.
        if (existingSearches.contains(search)) {
            existingSearches.remove(search)
        }

        existingSearches.add(0, search)

        if (existingSearches.size > 5) {
            existingSearches.removeAt(existingSearches.lastIndex)
        }

        val json = gson.toJson(existingSearches.toTypedArray())

        // apply stores the new array in memory and writes it to disk in the background.
        sharedPreferences.edit().putString("last_searches", json).apply()
    }

    /**
     * Sends Loading, saves the term, runs it as a Query, and then sends the term itself as the
     * event.
     */
    fun searchTerm(term: SearchState.SearchTerm) {
        viewModelScope.launch(Dispatchers.IO) {
            searchEvents.send(SearchState.Loading(true))
            saveLastSearch(term)
            val query = Query(
                term = term.title, type = term.type, value = term.query
            )
            emitFilterState(query)
            // The saved term's query becomes the Query value and its title becomes the term.
            searchEvents.send(term)
        }
    }

    fun setPendingSearch(value: String?) {
        pendingSearch = value
    }

    fun setSearchActive(active: Boolean) {
        searchActive = active
    }

    fun updateHasResults(hasResults: Boolean) {
        // Reads the current filter query.
        trackHasResults(hasResults, filterFlow.value)
    }

    /**
     * Reports the food preference flag, the result flag, and the query's term and type.
     */
    private fun trackHasResults(hasResults: Boolean, query: Query) {
        tracking.trackSearchFiltered(
            foodPreferenceFlow.value,
            hasResults,
            query.term,
            query.type
        )
    }

    companion object
}
