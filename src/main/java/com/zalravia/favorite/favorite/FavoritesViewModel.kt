/*
 * Drives the favorites screen. It merges the repository's favorites, collection and count flows
 * with two stored preference flags into one ordered list of adapter items, published as LiveData.
 * It also exposes smaller LiveData values for shake, search text, empty state and the filter
 * label. The action methods launch coroutines that download, search or change settings, and they
 * report loading and popup states through the inherited stateChannel. The downloading flag is
 * shared by downloadRecipes, search and listSubmitted, so that one loading indicator is not turned
 * off by the other paths.
 */
package com.zalravia.favorite.favorite

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.favorite.FavoriteAdapterItem
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.core.extension.getBooleanAsFlow
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.Sorting
import com.zalravia.core.repository.UserRepository
import com.zalravia.favorite.BaseFavoriteViewModel
import com.zalravia.tracking.model.SectionName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transform
import unnamed.AnalyticsTracker
import unnamed.FavoriteRecipeRepository
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository

class FavoritesViewModel(
    date: String? = null,
    replacedRecipe: Recipe? = null,
    selectionAlwaysActive: Boolean = true,
    hiddenIds: Array<String>? = null,
    navigationController: NavigationController,
    private val analytics: Analytics,
    private val sharedPreferences: SharedPreferences,
    private val favoriteRepository: FavoriteRecipeRepository,
    mealPlannerRepository: MealPlannerRepository,
    private val recipeRepository: RecipeRepository,
    shoppingListRepository: ShoppingListRepository,
    subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseFavoriteViewModel(
    date = date,
    replacedRecipe = replacedRecipe,
    selectionAlwaysActive = selectionAlwaysActive,
    appSection = AppSection.FAVORITE,
    navigationController = navigationController,
    favoriteRepository = favoriteRepository,
    mealPlannerRepository = mealPlannerRepository,
    recipeRepository = recipeRepository,
    shoppingListRepository = shoppingListRepository,
    subscriptionRepository = subscriptionRepository,
    tracking = tracking,
    userRepository = userRepository,
) {

    /**
     * Written by downloadRecipes on the injected dispatcher (IO by default) and read by search and
     * listSubmitted on viewModelScope's main dispatcher, so reads on one thread must see writes
     * from the other.
     */
    @Volatile
    private var downloading = false

    /**
     * True only when the collection count is zero and there is either a non-empty current
     * collection name or a true observeHasFavorites value. For example, 0 collections with the
     * name "pasta" gives true, while 0 collections with an empty name and false gives false.
     */
    private val noResult = favoriteRepository.run {
        combine(observeCollectionCount(), observeCurrentCollectionName(), observeHasFavorites()) { collections, name, filterActive ->
            collections == 0 && (name.isNotEmpty() || filterActive)
        }
    }

    /**
     * The first value of the pair is MATCH_GAME_SHOWN and the second is SIGN_UP_HIDE; the list
     * builder reads them as preferences.first and preferences.second.
     */
    private val preferences = sharedPreferences.getBooleanAsFlow(
        "MATCH_GAME_SHOWN"
    ).combine(
        sharedPreferences.getBooleanAsFlow(
            "SIGN_UP_HIDE"
        )
    ) { matchGameShown, signUpHidden ->
        Pair(matchGameShown, signUpHidden)
    }

    @OptIn(FlowPreview::class)
    val recipeList = favoriteRepository.run {
        // The list is rebuilt whenever any of the five flows emits. The build order is: favorite
        // rows, the no-result row, removal of hidden rows, a popup row at index 0, empty tiles,
        // and finally the expand row.
        combine(
            observeFavoriteRecipes(ignoreFilter = selectionAlwaysActive),
            observeFavoriteIds(),
            selectionActive,
            noResult,
            preferences
        ) { recipes, favIds, selectionActive, noResultShown, preferences ->
            // can this lead to ANR?
            withContext(Dispatchers.IO) {
                val favoriteRecipes = recipes
                    ?.map<Recipe, FavoriteAdapterItem> {
                        // A row is marked selected when its recipe id appears in the observed
                        // favorite ids.
                        FavoriteAdapterItem.FavoriteRecipe(recipe = it, selected = favIds.contains(it.id))
                    }
                    ?.toMutableList() ?: mutableListOf()
                // The removal of hidden rows below only drops FavoriteRecipe items, so this
                // no-result row always stays in the list.
                if (noResultShown) {
                    favoriteRecipes += FavoriteAdapterItem.NoResultItem
                }

                // hidden recipes
                if (!hiddenIds.isNullOrEmpty()) {
                    favoriteRecipes
                        .removeIf { item ->
                            item is FavoriteAdapterItem.FavoriteRecipe && hiddenIds.contains(item.recipe.id)
                        }
                }

                // The collection name is read as its current value at build time. Popups appear
                // only outside selection mode and when no collection name is set.
                val showPopups = !selectionActive && observeCurrentCollectionName().value.isEmpty()
                // The match-game row needs first to be false and the sign-up row needs it to be
                // true, so at most one of them is put at index 0.
                if (!preferences.first && showPopups) {
                    favoriteRecipes.add(0, FavoriteAdapterItem.MatchGameItem)
                }

                if (preferences.first && showPopups) {
                    if (!preferences.second && !user.isLoggedIn()) {
                        favoriteRecipes.add(0, FavoriteAdapterItem.SignUpItem)
                    }
                }

                // A slot count of -1 returns the list without empty tiles and without the expand
                // row.
                if (favoriteSlotCount == -1) return@withContext favoriteRecipes

                // empty tiles
                val startIndex = 1 + (recipes?.size ?: 0)
                val endIndex = favoriteSlotCount

                if (startIndex <= endIndex) {
                    for (i in startIndex..endIndex) {
                        favoriteRecipes += FavoriteAdapterItem.EmptyItem(number = i)
                    }
                }

                favoriteRecipes.add(FavoriteAdapterItem.ExpandItem)

                favoriteRecipes
            }
        }
            .combine(
                flow = recipeRepository.getRecipesFlow()
            ) { recipes, discoveryRecipes ->
                // recommendations are only added for 1 to 30 favorites and only once
                if (discoveryRecipes.isEmpty() || selectionAlwaysActive) recipes
                else {
                    // The list from the first combine is mutable, so the recommendations row is
                    // appended to it in place; the none check stops a second row from being added
                    // to the same list.
                    val favoriteCount = getFavoriteCount()
                    if (favoriteCount in 1..30 && recipes.none { it is FavoriteAdapterItem.RecommendationsItem }) {
                        // At most 8 discovery recipes are shown, and each one shows a lock when
                        // the user is not subscribed.
                        val recommendations = discoveryRecipes.take(8).map {
                            DiscoveryRecipe(
                                recipe = it,
                                showLock = !isSubscribed()
                            )
                        }
                        recipes += FavoriteAdapterItem.RecommendationsItem(recommendations)
                    }
                    recipes
                }
            }
            .debounce {
                // Emits at once when no collection name is set and selection mode is false;
                // otherwise the list waits 300 ms. Before selectionMode holds a value it is null,
                // the comparison with false fails, and the 300 ms path is taken.
                if (favoriteRepository.observeCurrentCollectionName().value.isEmpty() &&
                    selectionMode.value == false
                ) {
                    0L
                } else {
                    300L
                }
            }
            .asLiveData()
    }

    /**
     * Emits true once the favorite count reaches 20 and is_shake_enabled is not switched off (it
     * defaults to true). A count of 19 gives false.
     */
    val shakeFlow = favoriteRepository.observeFavoriteCount().transform {
        emit(
            it >= 20 && sharedPreferences.getBoolean("is_shake_enabled", true)
        )
    }

    /**
     * Observers are only called when the value flips, not on every count change.
     */
    val shakeEnabled = shakeFlow.asLiveData().distinctUntilChanged()

    val searchText = favoriteRepository.observeCurrentCollectionName().asLiveData()

    val listEmpty = favoriteRepository.observeRecipes().transform {
        emit(it.isEmpty())
    }.asLiveData()

    val recipeListsFlow = favoriteRepository.observeRecipeLists()

    /**
     * When observeHasFavorites is true this shows collections over recipes, for example "3/10";
     * otherwise it shows an empty string.
     */
    val filterButton = favoriteRepository.run {
        combine(
            observeFavoriteCount(), observeCollectionCount(), observeHasFavorites()
        ) { recipesCount, collectionsCount, filterActive ->
            if (filterActive) "$collectionsCount/$recipesCount" else ""
        }
    }.asLiveData()

    val popupState = MutableStateFlow(false)

    /**
     * The getter of a property named user would compile to getUser and clash on the JVM with the
     * inherited getUser() it calls, so the getter gets a different JVM name.
     */
    @get:JvmName("currentUser")
    private val user get() = getUser()

    /**
     * Read again on every access through the user getter, so each list rebuild uses the current
     * space; -1 turns off the tiles and the expand row.
     */
    val favoriteSlotCount get() = user.favSpace
    private val selectionMode = favoriteRepository.observeHasFavorites().asLiveData()

    /**
     * downloadRecipes(true) clears favorites for a logged-in user before it fetches the pending
     * ids. The empty search fills the collection name flow when selection is always active.
     */
    init {
        downloadRecipes(true)
        fetchRecommendations()
        removeRecipeLabels()
        downloadTags()

        if (selectionAlwaysActive) {
            search("")
        }
    }

    /**
     * The random sorting is stored before ShowShakeState is sent, so the view reacts after the
     * order has changed.
     */
    fun reshuffle() {
        viewModelScope.launch {
            analytics.trackFavoriteShuffle()
            favoriteRepository.setFavoritesSorting(Sorting.SORT_RANDOM)
            stateChannel.send(ViewState.ShowShakeState)
        }
    }

    fun onShakeConfirmed() {
        viewModelScope.launch {
            // The tab confirms shaking once the count reaches 20 (shakeFlow). The flag is written
            // after sending, so the popup is sent once.
            val shakePopupShown = sharedPreferences.getBoolean("SHAKE_POPUP_SHOWN", false)
            if (!shakePopupShown) {
                stateChannel.send(ViewState.ShowShakePopupState)
                sharedPreferences.edit().putBoolean("SHAKE_POPUP_SHOWN", true).apply()
            }
        }
    }

    fun openSearchScreen() {
        analytics.trackFavoriteFilterButtonPress()
    }

    fun openRecommendations() {
        tracking.trackSectionShown(SectionName.FAVORITES_RECOMMENDATIONS)
        navigationController.openFavoriteRecommendations()
    }

    fun trackFavoritesView() {
        analytics.trackSelectFavoriteSearch()
    }

    /**
     * Does nothing when no selection has been set.
     */
    fun deleteSelectedRecipes() {
        viewModelScope.launch {
            selectedRecipeIds.value?.let {
                favoriteRepository.removeFavorites(it)
            }
        }
    }

    /**
     * Loading is switched on and then off on both the early return and the normal path, with
     * downloading kept in step with it.
     */
    fun downloadRecipes(clearFavorites: Boolean) {
        viewModelScope.launch(dispatcher) {
            downloading = true
            stateChannel.send(ViewState.LoadingState(true))
            if (user.isLoggedIn() && clearFavorites) {
                favoriteRepository.clearFavorites()
            }
            // Copies the pending ids into a list at this moment; the fetch uses this snapshot.
            val recipes = favoriteRepository.getPendingIds().toList()
            if (recipes.isEmpty()) {
                stateChannel.send(ViewState.LoadingState(false))
                downloading = false
                return@launch
            }

            recipeRepository.fetchRecipes(recipeIds = recipes, force = false)
            stateChannel.send(ViewState.LoadingState(false))
            downloading = false
        }
    }

    fun downloadTags() {
        viewModelScope.launch {
            recipeRepository.fetchTags()
        }
    }

    fun fetchRecommendations() {
        viewModelScope.launch {
            recipeRepository.getRecipesByListId("recommended", null)
        }
    }

    /**
     * Blocks the calling thread until the collection is created from the given ids. A null result
     * becomes an empty string.
     */
    fun getFirstRecipeFavImage(recipeIds: List<String>): String {
        return runBlocking {
            favoriteRepository.createCollectionWithRecipes(recipeIds).orEmpty()
        }
    }

    fun setSignUpHidden() {
        sharedPreferences.edit {
            putBoolean("SIGN_UP_HIDE", true)
        }
    }

    fun isUserLoggedIn(): Boolean {
        return user.isLoggedIn()
    }

    fun isMatchGameShown(): Boolean {
        return sharedPreferences.getBoolean("MATCH_GAME_SHOWN", false)
    }

    /**
     * Ends the loading state started by search once the list is submitted. While a download runs,
     * the loading state is left for downloadRecipes to clear.
     */
    fun listSubmitted() {
        viewModelScope.launch {
            if (!downloading) stateChannel.send(ViewState.LoadingState(false))
        }
    }

    /**
     * The collection opens as editable only when selection is always active. The date and the
     * replaced recipe from the constructor are passed on.
     */
    fun addToCollection(collectionId: String, startDay: Int) {
        navigationController.openCollection(
            collectionId = collectionId,
            appSection = AppSection.FAVORITE,
            editable = selectionAlwaysActive,
            s = date,
            recipe = replacedRecipe
        )
    }

    fun addRecipesToList(recipeIds: Array<String>, showListAfterCreation: Boolean) {
        navigationController.openCreateCollectionForRecipes(
            recipeIds = recipeIds,
            showListAfterCreation = showListAfterCreation,
            appSection = AppSection.FAVORITE
        )
    }

    /**
     * The match game is reset only for logged-in users.
     */
    fun postMatchGameRecipes() {
        viewModelScope.launch {
            if (isUserLoggedIn()) {
                favoriteRepository.resetMatchGame()
            }
        }
    }

    fun removeRecipeLabels() {
        viewModelScope.launch {
            favoriteRepository.refreshFavorites()
        }
    }

    /**
     * The emitted name feeds noResult, the list's popup check, the debounce delay and searchText.
     * Loading is shown only for a non-empty search and only when no download already shows it.
     */
    fun search(search: String) {
        viewModelScope.launch {
            favoriteRepository.observeCurrentCollectionName().emit(search)

            if (search.isNotEmpty() && !downloading) {
                stateChannel.send(ViewState.LoadingState(true))
            }
        }
    }

    fun setMatchGameShown() {
        sharedPreferences.edit { putBoolean("MATCH_GAME_SHOWN", true) }
    }

    /** The ids of the recipes in the fixed "cooked" list, which the list labels as cooked. */
    fun getCookedRecipeIds(): List<String> = runBlocking {
        // Blocks until the lists flow first emits. The result is empty when no list has the id
        // "cooked".
        favoriteRepository.observeRecipeLists().first()
    }.find { it.id == "cooked" }?.recipeIds?.toList().orEmpty()

    /** Whether the row after the recommendations is on screen; the tab's scroll listener sets it. */
    val recommendationsVisible = MutableLiveData(false)

    companion object
}
