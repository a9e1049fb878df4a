/*
 * Drives an ingredient search screen where typed text is debounced into ingredient suggestions and
 * chosen ingredients become a query for a paged recipe list. Every screen change is posted to
 * uiState as a FridgeFindsAction. The selectedIngredients list is shared state, read by the text
 * handler, back handling, query building and the paging header. Selecting or deselecting an
 * ingredient updates that list, then emitSearchParams pushes a new query onto searchParamsFlow.
 * searchedRecipes starts a new Pager for each query and adds a header row of chosen and recent
 * ingredients, while displayInitialListOfIngredientsState rebuilds the start list when nothing is
 * searched or selected.
 */
package com.zalravia.discovery.fridgefinds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem

import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.R
import com.zalravia.mealplanner.fridgefinds.FridgeLayoutManager
import com.zalravia.discovery.search.domain.DiscoverySearchPagingSource
import com.zalravia.tracking.model.AppSectionType
import com.zalravia.tracking.model.ResultType
import com.zalravia.tracking.model.SearchType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import unnamed.AnalyticsTracker
import unnamed.DiscoverySearchItem
import unnamed.DiscoverySearchProvider
import unnamed.FridgeFindsItem
import unnamed.FridgeFindsRepository
import unnamed.IngredientsGroup
import unnamed.RecipeRepository
import unnamed.Query as SearchQuery
import com.zalravia.core.helper.SingleLiveData
import unnamed.SubscriptionRepository

/**
 * Work is launched on viewModelScope, so it is cancelled when the view model is cleared.
 */
class FridgeFindsViewModel(
    private val discoverySearchProvider: DiscoverySearchProvider,
    private val fridgeFindsRepository: FridgeFindsRepository,
    private val navigationController: NavigationController,
    private val recipeRepository: RecipeRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Single channel for screen actions; every value is set with postValue, which makes it usable
     * from any coroutine or dispatcher used here.
     */
    val uiState = SingleLiveData<FridgeFindsAction>()
    private var searchBarVisible = MutableLiveData<Boolean>()
    /**
     * Holds copies marked isSelected = true, in the order they were picked; that order sets the
     * order of ids and names in the query and of the header row.
     */
    private val selectedIngredients = mutableListOf<FridgeFindsItem.Ingredient>()
    /**
     * Read from the repository on each access, not cached.
     */
    val isSubscribed: Boolean get() = subscriptionRepository.hasAnyAccess()
    val searchBarVisibility: LiveData<Boolean> get() = searchBarVisible
    val isLoading: LiveData<Boolean> = MutableLiveData(false)
    val isSelectedIngredientsEmpty: Boolean get() = selectedIngredients.isEmpty()

    /**
     * As a StateFlow it ignores a value equal to the current one, so searching the same text twice
     * in a row runs nothing.
     */
    private val searchTextFlow: MutableStateFlow<String> by lazy { MutableStateFlow("") }
    /**
     * The initial empty query is skipped by searchedRecipes until a query with a non-blank value
     * arrives.
     */
    private val searchParamsFlow: MutableStateFlow<SearchQuery> by lazy { MutableStateFlow(SearchQuery()) }

    /**
     * Backing list for the recipe header row; it is rebuilt on each paging emission and the same
     * instance goes into every IngredientRow.
     */
    private val recentIngredients = mutableListOf<FridgeFindsItem.Ingredient>()

    init {
        viewModelScope.launch {
            // Runs once at creation, apart from the search flows, with an empty list and force =
            // false.
            recipeRepository.fetchRecipes(emptyList(), force = false)
        }

        // Text reaches the handler only after 750 ms with no newer value, so fast typing leads to
        // one lookup for the last text.
        searchTextFlow
            .debounce(750L)
            // skips the initial empty search text
            .drop(1)
            .onEach { searchText ->
                if (searchText.isBlank() && selectedIngredients.isNotEmpty()) {
                    uiState.postValue(FridgeFindsAction.ShowRecipes)

                } else if (searchText.isBlank()) {
                    displayInitialListOfIngredientsState()

                } else {
                    val suggestionsList = mutableListOf<FridgeFindsItem>()
                    // A mutable copy is used so the placeholder can be added when the repository
                    // finds nothing.
                    suggestionsList.addAll(fridgeFindsRepository.getSuggestedItems(searchText))

                    if (suggestionsList.isEmpty()) {
                        suggestionsList.add(
                            FridgeFindsItem.NoResultsText(
                                titleRes = R.string.favoritesview_emptystate_title,
                                descriptionRes = R.string.favoritesview_emptystate_body
                            )
                        )
                    }

                    uiState.postValue(
                        FridgeFindsAction.ShowLists(
                            items = listOf(
                                IngredientsGroup(
                                    layoutManager = FridgeLayoutManager.FLEX,
                                    items = suggestionsList,
                                )
                            )
                        )
                    )

                    // The placeholder message is not counted, so a search with no matches reports
                    // 0.
                    val resultsCount = suggestionsList.count { it !is FridgeFindsItem.NoResultsText }
                    // The user hash id is read by suspending the collecting coroutine until getUser
                    // returns.
                    tracking.trackSearchPerformed(
                        SearchType.TYPE_AHEAD.value,
                        searchText,
                        ResultType.SUGGESTION,
                        resultsCount,
                        userRepository.getUser().hashId
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Back steps out one level at a time: typed text is cleared first, the screen is left when
     * nothing is selected, and otherwise all selections are dropped and the start list is shown.
     */
    fun onBackPressed(searchText: String) {
        viewModelScope.launch {
            if (searchText.isNotBlank()) {
                uiState.postValue(FridgeFindsAction.ClearSearch)

            } else if (selectedIngredients.isEmpty()) {
                uiState.postValue(FridgeFindsAction.NavigateBack)

            } else {
                // Only the local list is cleared; searchParamsFlow keeps its last query.
                selectedIngredients.clear()
                displayInitialListOfIngredientsState()
            }
        }
    }

    /**
     * The stored recent ingredients are cleared before the rebuild is started, so the rebuilt
     * start list no longer shows them.
     */
    fun onClearRecentSearch() {
        viewModelScope.launch {
            fridgeFindsRepository.clearFromRealmAllSearchedIngredients()
            displayInitialListOfIngredientsState()
        }
    }

    /**
     * Toggles a row item: a selected item is removed by equality, then either the start list is
     * shown when none remain or the query is re-sent with the rest.
     */
    fun onIngredientRowItemClicked(item: FridgeFindsItem.Ingredient) {
        viewModelScope.launch {
            if (item.isSelected) {
                selectedIngredients.remove(item)

                if (selectedIngredients.isEmpty()) {
                    displayInitialListOfIngredientsState()
                } else {
                    // The remaining selections are re-queried under this fixed search type.
                    emitSearchParams(SearchType.SUGGESTIONS_FROM_RECIPES_VIEW.value)
                }
            } else {
                onIngredientSelected(item)
            }
        }
    }

    /**
     * Saving the recent ingredient runs in its own coroutine and is not awaited before the query
     * is sent.
     */
    fun onIngredientSelected(item: FridgeFindsItem.Ingredient) {
        viewModelScope.launch {
            saveLastSelectedIngredient(item)
            selectedIngredients.add(item.copy(isSelected = true))

            // The query's search type is the ingredient's title, or the SUGGESTIONS value when the
            // title is blank; recommended ingredients carry their group title here.
            emitSearchParams(item.title.ifBlank { SearchType.SUGGESTIONS.value })
            uiState.postValue(FridgeFindsAction.ShowRecipes)
        }
    }

    /**
     * Emission runs on the IO dispatcher, and empty terms are dropped before reaching the
     * debounced flow.
     */
    fun onTextSearched(searchTerm: String) {
        viewModelScope.launch(Dispatchers.IO) {
            if (searchTerm.isNotEmpty()) {
                searchTextFlow.emit(searchTerm)
            }
        }
    }

    fun navigateToHome() {
        navigationController.navigateToHome()
    }

    /**
     * dropWhile only skips leading blank queries; after the first non-blank one, every later query
     * passes, including blank ones, and flatMapLatest cancels the previous pager's flow when a new
     * query arrives.
     */
    val searchedRecipes: Flow<PagingData<DiscoverySearchItem>> = searchParamsFlow
        .dropWhile { it.value.isBlank() }
        .flatMapLatest { searchQuery ->
            Pager(config = PagingConfig(pageSize = 25), pagingSourceFactory = {
                DiscoverySearchPagingSource(
                    searchQuery,
                    discoverySearchProvider,
                    true,
                    subscriptionRepository.hasAnyAccess(),
                    { resultsCount ->
                        val searchParams = searchParamsFlow.value
                        // The result count is reported with the type and readable names taken from
                        // searchParamsFlow's current value; the callback is not suspending, so
                        // runBlocking holds the calling thread until getUser returns.
                        tracking.trackSearchPerformed(
                            searchParams.searchType,
                            searchParams.valueReadable,
                            ResultType.RECIPE,
                            resultsCount,
                            runBlocking { userRepository.getUser().hashId },
                        )
                    },
                )
            }).flow
                .map { pagingData ->
                    // selected ingredients come first, followed by the remaining recent ones
                    val remainingIngredients = fridgeFindsRepository.getLastSearchedItems().toMutableList()
                    // Iterates a copy of selectedIngredients. Matching by id removes recent entries
                    // that are already selected, so none appears twice.
                    selectedIngredients.toList().forEach { selected ->
                        remainingIngredients.removeIf { it.id == selected.id }
                    }
                    // For example, with A selected and recent items B, A and C, the remaining list
                    // is B and C and the row shows A, B, C.
                    recentIngredients.clear()
                    recentIngredients.addAll(selectedIngredients)
                    recentIngredients.addAll(remainingIngredients)
                    // Each paging emission also posts ShowRecipes, so the recipe view is requested
                    // again whenever new paging data arrives.
                    uiState.postValue(FridgeFindsAction.ShowRecipes)
                    pagingData.insertHeaderItem(item = DiscoverySearchItem.IngredientRow(recentIngredients))
                }
        }
        .cachedIn(viewModelScope)

    /**
     * Launched separately, so callers return before the item is stored.
     */
    private fun saveLastSelectedIngredient(item: FridgeFindsItem.Ingredient) {
        viewModelScope.launch {
            fridgeFindsRepository.setLastSearchedItem(item)
        }
    }

    private suspend fun emitSearchParams(searchType: String) {
        // For example, selections with ids 12 and 40 and names Egg and Milk give value "12,40" and
        // valueReadable "Egg,Milk"; with nothing selected both are empty.
        val ingredientIds = selectedIngredients.joinToString(",") { it.id }
        val ingredientNames = selectedIngredients.joinToString(",") { it.name }

        searchParamsFlow.emit(
            SearchQuery(
                searchType = searchType,
                type = "ingredient",
                value = ingredientIds,
                valueReadable = ingredientNames
            )
        )
    }

    /**
     * Only the section type and its two indexes are replaced; all other essential properties are
     * carried over by copy.
     */
    fun trackAppSectionClick(appSectionType: AppSectionType, indexX: Int, indexY: Int) {
        tracking.setEssentialProperties(
            tracking.getEssentialProperties().copy(
                appSectionType = appSectionType,
                appSectionIndexXValue = indexX,
                appSectionIndexYValue = indexY
            )
        )
    }

    /**
     * Builds the start list in order: a recent section as one title and one LastIngredients item,
     * then each recommendation group with suggestions as a title followed by its ingredients.
     */
    fun displayInitialListOfIngredientsState() {
        viewModelScope.launch {
            val newList = mutableListOf<FridgeFindsItem>()

            val lastSearchIngredientsList = fridgeFindsRepository.getLastSearchedItems()
            if (lastSearchIngredientsList.isNotEmpty()) {
                newList.add(FridgeFindsItem.Title(textRes = R.string.fridge_finds_ingredients_recently_searched))
                newList.add(
                    FridgeFindsItem.LastIngredients(
                        lastSearchIngredientsList.map {
                            // Recent entries are rebuilt from id, name and imageUrl only, so any
                            // other fields take their defaults.
                            FridgeFindsItem.Ingredient(
                                id = it.id,
                                name = it.name,
                                imageUrl = it.imageUrl
                            )
                        })
                )
            }

            // A null result or one with no suggestion lists skips this block and ends in the empty
            // state, which also leaves out the recent section.
            fridgeFindsRepository.getSearchRecommendations()
                ?.takeIf { suggestionList -> suggestionList.ingredientSuggestionLists.isNotEmpty() }
                ?.let { ingredientSuggestionList ->

                    ingredientSuggestionList.ingredientSuggestionLists
                        .forEach { suggestionsList ->
                            if (suggestionsList.ingredientSuggestions.isNotEmpty()) {
                                newList.add(
                                    FridgeFindsItem.Title(suggestionsList.title)
                                )
                                // Only the first four suggestions of each group are shown, so a
                                // group of six shows four; a missing image url becomes an empty
                                // string.
                                suggestionsList.ingredientSuggestions
                                    .take(4)
                                    .mapIndexed { index, suggestion ->
                                        newList.add(
                                            FridgeFindsItem.Ingredient(
                                                id = suggestion.id,
                                                title = suggestionsList.title,
                                                name = suggestion.title,
                                                imageUrl = suggestion.imageUrl ?: ""
                                            )
                                        )
                                    }
                            }
                        }

                    // Posted whenever at least one suggestion list exists, even if every list was
                    // empty and only the recent section, or nothing, was added.
                    uiState.postValue(
                        FridgeFindsAction.ShowLists(
                            items = listOf(
                                IngredientsGroup(
                                    layoutManager = FridgeLayoutManager.FLEX,
                                    items = newList,
                                )
                            )
                        )
                    )
                    // Returning here keeps the empty state below from replacing the list that was
                    // just posted.
                    return@launch

                }

            // showing an empty state if there are no suggestion lists
            uiState.postValue(
                FridgeFindsAction.ShowLists(
                    showEmptyState = true,
                    items = listOf(
                        IngredientsGroup(
                            layoutManager = FridgeLayoutManager.FLEX,
                            items = listOf(
                                FridgeFindsItem.NoResultsText(
                                    titleRes = R.string.favoritesview_emptystate_title,
                                    descriptionRes = R.string.favoritesview_emptystate_body
                                )
                            ),
                        )
                    )
                )
            )
        }
    }
}
