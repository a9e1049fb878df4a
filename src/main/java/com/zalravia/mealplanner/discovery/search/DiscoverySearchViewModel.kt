/*
 * Runs the meal planner's discovery search screen. Typed text yields suggestions or stored recent
 * searches. Picking a category, suggestion or term emits a query into a state flow, and that flow
 * feeds a paged recipe result stream. Every screen state goes out through one LiveData of
 * SearchState values, posted from background coroutines or set on the main scope. The collected
 * meal planner events refresh selection state, and recent searches persist as a JSON string array
 * in SharedPreferences.
 */
package com.zalravia.mealplanner.discovery.search

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.google.gson.Gson
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.helper.SingleLiveData
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.BaseMealPlannerViewModel
import com.zalravia.discovery.search.adapter.ItemType
import com.zalravia.discovery.search.domain.DiscoverySearchPagingSource
import com.zalravia.core.data.model.discovery.DiscoverySearchResponse
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import unnamed.DiscoveryProvider
import unnamed.DiscoverySearchItem
import unnamed.DiscoverySearchItem.Category
import unnamed.DiscoverySearchItem.LastSearch
import unnamed.DiscoverySearchItem.Suggestion as SearchItem
import unnamed.DiscoverySearchProvider
import unnamed.Query as DiscoverySearchQuery
import unnamed.LocaleManager as LocaleHelper
import unnamed.MealPlannerEvent
import unnamed.MealPlannerRepository
import unnamed.MealPlannerSharedViewModel
import unnamed.RecipeRepository
import unnamed.Tracking
import unnamed.toLastSearchItems
import unnamed.toSuggestions as toSearchSuggestions

class DiscoverySearchViewModel(
    private val selectedRecipesViewModel: MealPlannerSharedViewModel,
    private val discoverySearchProvider: DiscoverySearchProvider,
    private val localeHelper: LocaleHelper,
    navigationController: NavigationController,
    discoveryProvider: DiscoveryProvider,
    private val analytics: Analytics,
    mealPlannerRepository: MealPlannerRepository,
    private val sharedPreferences: SharedPreferences,
    recipeRepository: RecipeRepository,
    tracking: Tracking,
    private val userRepository: UserRepository,
) : BaseMealPlannerViewModel(selectedRecipesViewModel, navigationController, discoveryProvider, analytics, mealPlannerRepository, recipeRepository, tracking) {

    /**
     * The single output channel for the screen: background work uses postValue or
     * setValueInMainScope, and meal planner events share it with search results.
     */
    val stateLiveData = SingleLiveData<SearchState>()

    /**
     * StateFlow skips a value equal to its current one, so re-emitting an equal query does not
     * restart paging; the blank-value filter below keeps paging idle until a real query arrives.
     */
    private val queryFlow: MutableStateFlow<DiscoverySearchQuery> by lazy { MutableStateFlow(DiscoverySearchQuery()) }
    /**
     * Latest text passed to onTextTyped, assigned inside its coroutine, so updateScreenState can
     * briefly see the previous text.
     */
    private var searchText = ""
    /**
     * Assigned only after the emit in queryFlowEmit returns.
     */
    private var currentQuery = ""
    /**
     * Cancelled on each keystroke so that only the newest text can post suggestions.
     */
    private var suggestionJob: Job? = null

    /**
     * flatMapLatest cancels the previous pager when a new query arrives; the subscription check
     * runs once per query, and cachedIn shares loaded pages across collectors within
     * viewModelScope.
     */
    val searchedRecipesFlow: Flow<PagingData<DiscoverySearchItem>> =
        queryFlow.filter { !it.value.isBlank() }
            .flatMapLatest { query ->
                val subscribed = userRepository.hasMealPlannerSubscription()
                // The factory builds a fresh paging source on every invalidation; its callback
                // tags each recipe count with the query it belongs to.
                Pager(
                    PagingConfig(pageSize = 25),
                    pagingSourceFactory = {
                        DiscoverySearchPagingSource(query, discoverySearchProvider, unlockRecipe = subscribed) { recipeCount ->
                            stateLiveData.postValue(SearchState.RecipeCount(recipeCount, query))
                        }
                    },
                ).flow
            }
            .cachedIn(viewModelScope)
    /**
     * Snapshot of selected recipe IDs, taken at start and refreshed only after a swap; the other
     * events reuse the stored snapshot with a fresh selection.
     */
    var recipeIds = listOf<String>()
        private set

    init {
        // The selection is read before collecting, so recipeIds is filled before any event is
        // handled.
        viewModelScope.launch(Dispatchers.Default) {
            recipeIds = selectedRecipesViewModel.selectedRecipes().map { it.id }

            // collectLatest cancels handling of an event still in progress when the next one
            // arrives.
            eventFlow.collectLatest {
                when (it) {
                    // Added and removed flags let the UI tell plan creation apart from a cleared
                    // selection.
                    MealPlannerEvent.MealPlanCreated -> stateLiveData.setValueInMainScope(
                        SearchState.ShowItemDone(
                            recipeIds,
                            selectedRecipesViewModel.selectedRecipes(),
                            showItemAdded = true,
                        ),
                    )

                    MealPlannerEvent.SelectionCleared ->
                        stateLiveData.setValueInMainScope(
                            SearchState.ShowItemDone(
                                recipeIds,
                                selectedRecipesViewModel.selectedRecipes(),
                                showItemRemoved = true,
                            ),
                        )

                    is MealPlannerEvent.MealPlanStarted -> stateLiveData.postValue(SearchState.Loading(it.code, false))

                    MealPlannerEvent.SelectedRecipesChanged ->
                        stateLiveData.setValueInMainScope(
                            SearchState.ShowItemDone(
                                recipeIds,
                                selectedRecipesViewModel.selectedRecipes(),
                            ),
                        )

                    // State is sent with the IDs from before the swap, then recipeIds is
                    // refreshed, so the UI gets the old IDs beside the new selection.
                    MealPlannerEvent.onRecipeSwapped -> {
                        stateLiveData.setValueInMainScope(
                            SearchState.ShowItemDone(
                                recipeIds,
                                selectedRecipesViewModel.selectedRecipes(),
                            ),
                        )
                        recipeIds = selectedRecipesViewModel.selectedRecipes().map { it.id }
                    }

                    else -> {
                        // ignore
                    }
                }
            }
        }
    }

    /**
     * Stored text takes priority over the field's state: with searchText "pasta" and showsRecipes
     * false the result is Idle; with no stored text, a non-empty field gives Idle and an empty one
     * gives Empty.
     */
    fun updateScreenState(showsRecipes: Boolean, editTextNotEmpty: Boolean) =
        if (searchText.isNotEmpty()) {
            if (showsRecipes) {
                stateLiveData.postValue(SearchState.ShowRecipes(searchText))
            } else {
                stateLiveData.postValue(SearchState.Idle)
            }
        } else if (editTextNotEmpty) {
            stateLiveData.postValue(SearchState.Idle)
        } else {
            stateLiveData.postValue(SearchState.Empty)
        }

    /**
     * Term and value are both the category name, and, unlike suggestion clicks, the category is
     * not saved as a recent search.
     */
    fun onCategoryClicked(category: Category) {
        viewModelScope.launch {
            queryFlowEmit(DiscoverySearchQuery(term = category.name, type = "tag", value = category.name))
            stateLiveData.postValue(SearchState.ShowItem(titleRes = category.titleRes))
        }
    }

    /**
     * Returns an empty array when the stored string parses to null.
     */
    private fun loadLastSearches(): Array<String> {
        val last = sharedPreferences.getString("last_searches", "")
        val array = Gson().fromJson(last, Array<String>::class.java)
        return array ?: arrayOf()
    }

    /**
     * Emits no query itself; it tells the UI whether the tapped entry equals the active search.
     * After searchFor("soup"), tapping "soup" gives CurrentSearchSelected.
     */
    fun onLastSearchClicked(lastSearch: LastSearch) {
        viewModelScope.launch {
            stateLiveData.postValue(SearchState.Loading(0))
            // currentQuery holds the term of the last emitted query, which is the suggestion
            // title for a tag, ingredient or theme as well as a typed term.
            if (currentQuery == lastSearch.query) {
                stateLiveData.postValue(SearchState.CurrentSearchSelected(lastSearch.query))
            } else {
                stateLiveData.postValue(SearchState.NewSearchSelected(lastSearch.query))
            }
        }
    }

    /**
     * Loading is posted for every type, recipes included; only non-recipe picks are saved and end
     * with ShowItem.
     */
    fun onSearchItemClicked(searchItem: SearchItem, position: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            stateLiveData.postValue(SearchState.Loading(0))
            if (searchItem.type != ItemType.RECIPE) {
                saveSearch(searchItem.title)
            }
            when (searchItem.type) {
                ItemType.TAG -> queryFlowEmit(DiscoverySearchQuery(term = searchItem.title, type = "tag", value = searchItem.id))
                ItemType.INGREDIENT -> queryFlowEmit(DiscoverySearchQuery(term = searchItem.title, type = "ingredient", value = searchItem.id))
                ItemType.THEME -> queryFlowEmit(DiscoverySearchQuery(term = searchItem.title, type = "theme", value = searchItem.id))
                ItemType.RECIPE -> {
                    // Records the tap as column 1 and row position before leaving the screen.
                    updateTrackingPositionProperties(appSectionType = AppSectionType.LIST, indexX = 1, indexY = position)
                    if (userRepository.hasMealPlannerSubscription()) {
                        openRecipe(searchItem.id)
                    } else {
                        openSubscription(true)
                    }
                    // Returns early so that no ShowItem state follows opening a recipe or the
                    // subscription screen.
                    return@launch
                }
                else -> {}
            }

            // Types outside the three query cases reach here without emitting a query.
            stateLiveData.setValueInMainScope(SearchState.ShowItem(searchItem.title))
        }
    }

    /**
     * Analytics runs synchronously for every call, short text included, while suggestion work runs
     * in the background.
     */
    fun onTextTyped(text: String) {
        suggestionJob?.cancel()
        suggestionJob = viewModelScope.launch(Dispatchers.Default) {
            searchText = text
            // Fewer than three characters, empty included, shows recent searches instead of
            // calling the provider; "pa" shows the stored list and "pas" queries.
            if (text.isEmpty() || text.length < 3) {
                stateLiveData.setValueInMainScope(
                    SearchState.Suggestions(loadLastSearches().toLastSearchItems(localeHelper), getSelectedRecipes()),
                )
            } else {
                val response: DiscoverySearchResponse? = discoverySearchProvider.getSearchTermHits(text)
                // Stops here if newer text cancelled this job during the request, so a stale
                // response never replaces fresher suggestions.
                ensureActive()
                val suggestions = response?.toSearchSuggestions()

                // A null response and a null mapping both end as NoResults.
                if (suggestions == null) {
                    stateLiveData.postValue(SearchState.NoResults(getSelectedRecipes()))
                } else {
                    stateLiveData.postValue(SearchState.Results(suggestions, getSelectedRecipes()))
                }
            }
        }

        analytics.trackSearchDiscovery(text)
    }

    /**
     * Suspends until the state flow accepts the query, then records its term for
     * onLastSearchClicked.
     */
    private suspend fun queryFlowEmit(query: DiscoverySearchQuery) {
        queryFlow.emit(query)
        currentQuery = query.term
    }

    // Keeps the five most recent searches, newest first.
    private fun saveSearch(search: String) {
        // Trimming makes " soup " and "soup" one entry; the match is exact and case-sensitive.
        val formatted = search.trim()
        if (formatted.isEmpty()) return

        val array = loadLastSearches()
        val newSearches = array.toMutableList()
        // Moves a repeat to the front: with [a,b,c,d,e], saving c gives [c,a,b,d,e].
        if (newSearches.contains(formatted)) newSearches.remove(formatted)
        newSearches.add(0, formatted)
        // A new entry can push the list to six, so one removal restores five: saving f onto
        // [a,b,c,d,e] gives [f,a,b,c,d].
        if (newSearches.count() > 5) {
            newSearches.apply { removeLast() }
        }
        val jsonString = Gson().toJson(newSearches.toTypedArray())
        // Written under the same key that loadLastSearches reads; apply persists without blocking.
        sharedPreferences.edit().putString("last_searches", jsonString).apply()
    }

    /**
     * Saves the term, then emits a "term" query. A blank term is not saved and starts no paging
     * because of the blank-value filter, yet Loading and SearchStarted are still posted.
     */
    fun searchFor(searchTerm: String) {
        viewModelScope.launch(Dispatchers.Default) {
            stateLiveData.postValue(SearchState.Loading(0))
            saveSearch(searchTerm)
            queryFlowEmit(DiscoverySearchQuery(term = searchTerm, type = "term", value = searchTerm))

            stateLiveData.postValue(SearchState.SearchStarted(searchTerm))
        }
    }

    companion object
}
