/*
 * Holds the state and actions behind a favorites screen, where tapping recipes builds a selection
 * that can be added to the meal planner. When created with a recipe to replace and selection
 * always active, a tap instead swaps that recipe in the meal planner. The selection lives in the
 * favorite repository's id flow: toggles and resets emit new lists into it, and selectedRecipeIds
 * mirrors it as LiveData. Loading-circle events go out through stateChannel, and after a
 * meal-planner write the user is sent to the meal planner tab.
 */
package com.zalravia.favorite

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.User
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.tracking.model.AppSectionType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AnalyticsTracker
import unnamed.FavoriteRecipeRepository
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository

open class BaseFavoriteViewModel(
    val date: String? = null,
    val replacedRecipe: Recipe? = null,
    var selectionAlwaysActive: Boolean = true,
    var appSection: AppSection,
    val navigationController: NavigationController,
    private val favoriteRepository: FavoriteRecipeRepository,
    private val mealPlannerRepository: MealPlannerRepository,
    private val recipeRepository: RecipeRepository,
    private val shoppingListRepository: ShoppingListRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * One-off UI events delivered through stateChannel; only LoadingCircleState is sent from this
     * class.
     */
    sealed class ViewState {
        data class LoadingState(val visibility: Boolean) : ViewState()
        data class LoadingCircleState(val visibility: Boolean) : ViewState()
        data object ShowShakeState : ViewState()
        data object ShowShakePopupState : ViewState()
        data object DeeplinkErrorState : ViewState()
        data object InternetErrorState : ViewState()
    }

    /**
     * Seeded from selectionAlwaysActive once, at construction; later changes to that var do not
     * reach it.
     */
    val selectionActive = MutableStateFlow(selectionAlwaysActive)
    val selectionActiveLiveData = selectionActive.asLiveData()

    /** Whether the tab hid the app's navigation (setNavigationVisible); the filter button shows only while it is shown. */
    val navigationHiddenLiveData = MutableLiveData(false)

    /**
     * The selection that onSelectionChanged and resetSelection write into, seen as LiveData; its
     * value stays null until the flow has been collected.
     */
    val selectedRecipeIds = favoriteRepository.observeFavoriteIds().asLiveData()

    /**
     * Buffered so send rarely suspends; with receiveAsFlow, each event goes to only one collector
     * and only once.
     */
    val stateChannel = Channel<ViewState>(Channel.BUFFERED)
    val stateFlow = stateChannel.receiveAsFlow()

    fun getFavoriteIds(): List<String> = favoriteRepository.getFavoriteIdsSnapshot()

    /**
     * Returns one column count for users with full access and another for everyone else.
     */
    fun getColumnCount(): Int = if (isSubscribed()) 28 else 13

    fun getRecipeLabels(): List<RecipeLabel> = recipeRepository.getRecipeLabels()

    /**
     * runBlocking blocks the calling thread until the repository returns.
     */
    fun getShoppingLists(): List<Cart> = runBlocking {
        shoppingListRepository.getCarts()
    }

    fun getUser(): User = runBlocking {
        userRepository.getUser()
    }

    fun hasShoppingList(): Boolean = runBlocking {
        shoppingListRepository.hasShoppingLists()
    }

    fun isSubscribed(): Boolean = subscriptionRepository.hasFullAccess()

    fun onSelectionChanged(
        recipe: Recipe,
        withDelay: Boolean = false
    ) {
        // In replace mode a tap swaps the recipe in the meal planner instead of toggling it in the
        // selection.
        if (selectionAlwaysActive && replacedRecipe != null) {
            replaceMealPlannerEntries(recipe)
        } else {
            viewModelScope.launch {
                if (withDelay) {
                    // When withDelay is true, the toggle waits 100 ms before changing anything.
                    delay(100)
                }
                setSelectionActive(true)
                // A copy is edited and emitted as a new list: with [a, b], tapping b gives [a] and
                // tapping c gives [a, b, c].
                val ids = ArrayList(favoriteRepository.observeFavoriteIds().value)
                if (ids.contains(recipe.id)) {
                    ids.remove(recipe.id)
                } else {
                    ids.add(recipe.id)
                }
                favoriteRepository.observeFavoriteIds().emit(ids)
            }
        }
    }

    fun openRecipe(id: String) {
        navigationController.openRecipeDetails(
            id = id,
            appSection = appSection
        )
    }

    fun openRecipePaywall(
        id: String
    ) = navigationController.openPaywall(NavigationController.Paywall.RECIPE, recipeId = id)

    fun openMealPlanner() {
        navigationController.navigateToTab(
            tab = NavigationController.Tab.MEAL_PLANNER
        )
        navigationController.setTabChanged(true)
    }

    fun replaceMealPlannerEntries(
        recipe: Recipe
    ) {
        // The loading circle is shown only while replaceRecipe runs, then the meal planner tab
        // opens.
        viewModelScope.launch {
            stateChannel.send(ViewState.LoadingCircleState(true))
            mealPlannerRepository.replaceRecipe(
                recipe,
                replacedRecipe,
                "favorites"
            )
            stateChannel.send(ViewState.LoadingCircleState(false))
            openMealPlanner()
        }
    }

    fun resetSelection() {
        viewModelScope.launch {
            setSelectionActive(false)
            // Turns selection off and clears every selected id by emitting an empty list.
            favoriteRepository.observeFavoriteIds().emit(arrayListOf())
        }
    }

    fun setSelectionActive(active: Boolean) {
        viewModelScope.launch {
            selectionActive.emit(active)
        }
    }

    fun setNavigationVisible(show: Boolean) {
        // Stores the inverse of show, so the LiveData is true while navigation is hidden.
        navigationHiddenLiveData.value = !show
        if (show) {
            navigationController.showNavigation()
        } else {
            navigationController.hideNavigation()
        }
    }

    fun trackAppSectionClick(
        appSectionType: AppSectionType,
        indexX: Int,
        indexY: Int
    ) {
        // Copies the tracker's essential properties with the section type and x and y indices
        // changed; all other properties are kept.
        tracking.setEssentialProperties(
            tracking.getEssentialProperties().copy(
                appSectionType = appSectionType,
                appSectionIndexXValue = indexX,
                appSectionIndexYValue = indexY
            )
        )
    }

    fun addMealPlannerEntries(dayOffset: Int) {
        viewModelScope.launch(dispatcher) {
            // Returns without doing anything when the selection LiveData holds no value yet.
            val selection = selectedRecipeIds.value ?: return@launch
            stateChannel.send(ViewState.LoadingCircleState(true))
            // Runs on the injected dispatcher (IO by default); the selection is then cleared and
            // the meal planner tab opened.
            mealPlannerRepository.addEntries(
                date,
                selection,
                appSection,
                dayOffset
            )
            stateChannel.send(ViewState.LoadingCircleState(false))
            resetSelection()
            openMealPlanner()
        }
    }

    fun addRecipesToCart(cart: Cart?, recipes: List<Pair<Recipe, Int>>) {
        // Uses Dispatchers.IO directly rather than the injected dispatcher; a null cart is passed
        // on as is.
        viewModelScope.launch(Dispatchers.IO) {
            shoppingListRepository.addIngredients(cart, recipes, null)
        }
    }

    fun addMealPlannerEntriesForDay(startDay: Int) {
        // startDay is passed on as the day offset.
        addMealPlannerEntries(startDay)
    }

    fun createShoppingList(name: String): Cart? = runBlocking {
        // The repository picks the new list's color; the created list is then loaded by its returned id.
        val id = shoppingListRepository.createShoppingList(name)
        shoppingListRepository.getCart(id)
    }

    /**
     * Blocks the caller until the recipes for the given ids are loaded.
     */
    fun getRecipes(ids: List<String>): List<Recipe> = runBlocking {
        recipeRepository.getRecipesByIds(ids)
    }
}
