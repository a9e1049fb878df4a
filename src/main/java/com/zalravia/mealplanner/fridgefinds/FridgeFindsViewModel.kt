/*
 * Drives a screen where the user picks ingredients, gets matching recipes, and then saves selected
 * recipes as favorites or builds a meal plan from them. Each user action changes the shared
 * selectedIngredients, selectedRecipes and layoutState, then pushes a new FridgeFindsViewState to
 * uiState. One-off navigation requests go out through eventFlow, and progress visibility is
 * published separately. layoutState is only filled by getRecipesByIngredientsList, so the recipe
 * toggling methods that read it with !! expect recipe results to have been loaded first.
 */
package com.zalravia.mealplanner.fridgefinds

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.fridgefinds.adapter.FridgeItem.IngredientItem
import com.zalravia.mealplanner.fridgefinds.adapter.FridgeItem.RecipeItem
import com.zalravia.mealplanner.fridgefinds.adapter.FridgeItem.TitleItem
import com.zalravia.mealplanner.fridgefinds.domain.FridgeFindsRepository
import com.zalravia.tracking.model.AppSectionType
import java.time.LocalDate
import java.util.Collections
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.DiscoveryProvider
import unnamed.FridgeFindsEvent
import unnamed.FridgeFindsViewState
import unnamed.FridgeItemsSection
import unnamed.MealPlannerRepository
import unnamed.PreferenceStore
import unnamed.RecipeRepository
import unnamed.WebserviceSubscription

class FridgeFindsViewModel(
    private val fridgeFindsRepository: FridgeFindsRepository,
    private val discoveryProvider: DiscoveryProvider,
    private val navigationController: NavigationController,
    private val analytics: Analytics,
    private val mealPlannerRepository: MealPlannerRepository,
    private val recipeRepository: RecipeRepository,
    private val mealPlannerSubscription: WebserviceSubscription,
    private val tracking: PreferenceStore
) : ViewModel() {

    // View state exposed to the UI
    private val _uiState = MutableLiveData<FridgeFindsViewState>()
    val uiState: LiveData<FridgeFindsViewState>
        get() = _uiState

    /**
     * Holds an Android view visibility flag; createMealPlan sets 0 (View.VISIBLE) and then 8
     * (View.GONE).
     */
    private val progressVisibility = MutableLiveData<Int>()

    private val viewStateMapper = FridgeFindsViewStateMapper()
    /**
     * Entries are stored as copies with selected = true, so equality-based removal only matches
     * items that are also flagged selected.
     */
    private val selectedIngredients = mutableListOf<IngredientItem>()
    /**
     * Recipe entries are also stored with selected = true; they are matched by recipe id when
     * removed, and by full equality when swapped inside layoutState.
     */
    private val selectedRecipes = mutableListOf<RecipeItem>()


    // One-off, fire-and-forget events
    private val events = Channel<FridgeFindsEvent>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()


    fun getProgressVisibilityLiveData(): LiveData<Int> = progressVisibility

    /**
     * Copy of the last swiped-away recipe with selected = false, kept so reselectSwipedRecipe can
     * add it back.
     */
    private var swipedRecipe: RecipeItem? = null

    private var layoutState: FridgeItemsSection? = null


    /**
     * Both calls run in one coroutine, so recipes are preloaded before the popular ingredient list
     * is requested.
     */
    init {
        viewModelScope.launch {
            recipeRepository.preloadRecipes()
            displayInitialListOfIngredientsState()
        }
    }

    /**
     * Saves the selected recipes, unselects them in the layout, and only then asks the UI to open
     * favorites.
     */
    fun addFavorites() {
        viewModelScope.launch {
            val recipes = selectedRecipes.map { it.recipe }
            discoveryProvider.saveFavorites(recipes)
            refreshSelectedRecipes()
            events.send(FridgeFindsEvent.OpenFavorites)
        }
    }


    /**
     * Each stored item has selected = true, so replaceAll finds the equal entry in the layout list
     * and swaps in a copy with selected = false. This needs layoutState to be set and its items
     * list to be mutable.
     */
    fun refreshSelectedRecipes() {
        selectedRecipes.forEach { recipe ->
            Collections.replaceAll(
                layoutState!!.items,
                recipe,
                recipe.copy(selected = !recipe.selected)
            )
        }
        selectedRecipes.clear()

        _uiState.value = FridgeFindsViewState(section = layoutState, selectedRecipes = null)
    }

    /**
     * month is zero-based, as from a date picker: month = 0, day = 5 gives January 5 for the
     * single-recipe path. The multi-recipe path passes the raw values on unchanged.
     */
    fun createMealPlan(year: Int, month: Int, day: Int) {
        progressVisibility.value = 0
        viewModelScope.launch {
            analytics.trackCreateMealplan("fridgeFind")
            val selected = selectedRecipes.map { it.recipe.id }
            val recipes = fridgeFindsRepository.getRecipesById(selected)

            // With exactly one recipe it is added to the chosen date, and the subscription screen
            // is requested for non-subscribers. Any other count, including zero, goes to
            // createMealPlanWithRecipes.
            if (recipes.size == 1) {
                val date = LocalDate.of(year, month + 1, day)
                mealPlannerRepository.addRecipeToMealPlan(recipes[0], date)
                if (!isSubscribed()) {
                    events.send(FridgeFindsEvent.OpenSubscription)
                }
            } else {
                mealPlannerRepository.createMealPlanWithRecipes(
                    recipes, year, month, day, "ingredients"
                )
            }
            progressVisibility.value = 8
            navigationController.openPlanningTab(true)
        }
    }

    /**
     * adapterPosition indexes selectedRecipes, not the full layout list.
     */
    fun deleteOnSwipeSelectedRecipe(adapterPosition: Int) {
        swipedRecipe = selectedRecipes[adapterPosition].copy(selected = false)
        // With no ingredients chosen there is no recipe layout to update, so the recipe is just
        // dropped and the initial list is shown. Otherwise onRecipeSelected gets an item with
        // selected = true, which removes it and unflags it in the layout.
        if (selectedIngredients.isEmpty()) {
            selectedRecipes.removeIf {
                it.recipe.id == selectedRecipes[adapterPosition].recipe.id
            }
            displayInitialListOfIngredientsState()
        } else {
            onRecipeSelected(selectedRecipes[adapterPosition])
        }
    }


    /**
     * Does not touch layoutState, so the previous recipe layout stays stored while this list is
     * shown.
     */
    private fun displayInitialListOfIngredientsState() {
        viewModelScope.launch {
            val popularIngredients = recipeRepository.getPopularIngredients() ?: emptyList()
            // If no popular ingredients are returned, a single title item with the empty-state
            // texts in a FLEX layout is shown instead.
            if (popularIngredients.isEmpty()) {
                _uiState.value = FridgeFindsViewState(
                    section = FridgeItemsSection(
                        layout = FridgeLayoutManager.FLEX,
                        items = listOf(
                            TitleItem(
                                titleId = R.string.favoritesview_emptystate_title,
                                descriptionId = R.string.favoritesview_emptystate_body
                            )
                        )
                    )
                )
            } else {
                _uiState.value = viewStateMapper.mapIngredientsToViewState(
                    popularIngredients,
                    R.string.mealplanner_ingredients_popular_searches,
                    selectedRecipes
                )
            }
        }
    }

    /**
     * Sends the ids of all selected ingredients in one request, then merges those recipes with the
     * popular ingredients into one section, which becomes the new layoutState.
     */
    private fun getRecipesByIngredientsList() {
        viewModelScope.launch {
            val ingredientsIdList = selectedIngredients.map { it.id }
            val apiResponse = fridgeFindsRepository.getMealplannerRecipesByIngredients(ingredientsIdList)
            val popularIngredients = recipeRepository.getPopularIngredients()
            val section = viewStateMapper.mapToViewState(
                selectedIngredients = selectedIngredients,
                allIngredients = popularIngredients?.toMutableList() ?: mutableListOf(),
                recipes = apiResponse,
                selectedRecipes = selectedRecipes
            )
            layoutState = section.section
            _uiState.value = FridgeFindsViewState(
                section = layoutState,
                selectedRecipes = selectedRecipes
            )
        }
    }

    /**
     * Reads the current subscription value synchronously and casts it to Boolean.
     */
    fun isSubscribed(): Boolean {
        return mealPlannerSubscription.getSubscribedState().value as Boolean
    }

    fun onClearRecentSearch() {
        viewModelScope.launch {
            fridgeFindsRepository.clearFromRealmAllSearchedIngredients()
        }
        // Runs in its own coroutine, separate from the one that clears the stored searches.
        displayInitialListOfIngredientsState()
    }

    /**
     * The search is saved and the ingredient is added before the recipe request, so the request
     * includes the new ingredient.
     */
    fun addIngredient(item: IngredientItem) {
        saveLastSelectedIngredient(item.id)
        selectedIngredients.add(item.copy(selected = true))
        getRecipesByIngredientsList()
    }

    /**
     * Toggles membership by recipe id, then swaps the equal layout entry for a copy with the flag
     * flipped. For example, an item with selected = false is added as a selected copy, and its
     * layout entry becomes selected = true.
     */
    fun onRecipeSelected(item: RecipeItem) {
        if (item.selected) {
            selectedRecipes.removeIf { it.recipe.id == item.recipe.id }
        } else {
            selectedRecipes.add(item.copy(selected = true))
        }
        Collections.replaceAll(
            layoutState!!.items,
            item,
            item.copy(selected = !item.selected)
        )
        // A null selectedRecipes in the state marks the no-selection case.
        if (selectedRecipes.isEmpty()) {
            _uiState.value = FridgeFindsViewState(section = layoutState, selectedRecipes = null)
        } else {
            _uiState.value = FridgeFindsViewState(section = layoutState, selectedRecipes = selectedRecipes)
        }

    }

    /**
     * remove relies on equality with the stored selected copy, which holds because only items with
     * selected = true reach this branch.
     */
    fun toggleIngredient(item: IngredientItem) {
        if (item.selected) {
            selectedIngredients.remove(item)
            // Removing the last ingredient falls back to the initial popular list; otherwise
            // recipes are reloaded for the remaining ingredients.
            if (selectedIngredients.isEmpty()) {
                displayInitialListOfIngredientsState()
            } else {
                getRecipesByIngredientsList()
            }
        } else {
            addIngredient(item)
        }
    }

    private fun saveLastSelectedIngredient(id: String) {
        viewModelScope.launch {
            fridgeFindsRepository.setLastSearchIngredient(id)
        }
    }

    fun saveSelectedRecipes() {
        viewModelScope.launch {
            recipeRepository.setRecipes(selectedRecipes.map { it.recipe })
        }
    }

    /**
     * Returns the live backing list, not a snapshot.
     */
    fun getSelectedRecipesList(): List<RecipeItem> {
        return selectedRecipes
    }

    fun searchIsFocused(editTextStringValue: String) {
        // Only on an untouched screen with empty text does focusing show recent searches; with no
        // recent searches the state is left as it is.
        if (selectedRecipes.isEmpty() && selectedIngredients.isEmpty() && editTextStringValue.isEmpty()) {
            viewModelScope.launch {
                val ingredients = fridgeFindsRepository.getLastSearchedIngredients()
                if (ingredients.isNotEmpty()) {
                    _uiState.value = viewStateMapper.mapIngredientsToViewState(
                        ingredients,
                        R.string.mealplanner_ingredients_last_searched,
                        selectedRecipes
                    )
                }
            }
        }
    }

    // True when the search text was cleared while ingredient results are shown
    private fun isSelectionAvailable(isNotEmpty: Boolean) =
        if (isNotEmpty) {
            // Any typed text means the ingredient search list must be shown instead of the stored
            // recipe layout.
            false
        } else {
            (layoutState?.items?.size ?: 0) > 1 && selectedIngredients.size > 0
        }

    /**
     * The stored copy has selected = false, so onRecipeSelected adds it back and flags its layout
     * entry again.
     */
    fun reselectSwipedRecipe() {
        swipedRecipe?.let { onRecipeSelected(it) }
    }

    fun trackSectionClick(appSectionType: AppSectionType, indexX: Int, indexY: Int) {
        // Keeps the other essential properties and overwrites only the section type and its x/y
        // indexes.
        val event = tracking.getEssentialProperties().copy(appSectionType = appSectionType, appSectionIndexXValue = indexX, appSectionIndexYValue = indexY)
        tracking.setEssentialProperties(event)
    }


    fun onTextSearched(text: String) {
        viewModelScope.launch {
            // isNotEmpty is checked before trimming, so "  " skips the restore branch and, once
            // trimmed, shows recent or popular ingredients.
            if (isSelectionAvailable(text.isNotEmpty())) {
                _uiState.value = FridgeFindsViewState(section = layoutState, selectedRecipes = selectedRecipes)
            } else {
                val queryString = text.trim()
                val ingredients: MutableList<Ingredient>
                val title: Int?
                if (queryString.isNotEmpty()) {

                    // Searching, no title entry saved
                    ingredients = fridgeFindsRepository.getIngredientsByText(queryString).toMutableList()
                    title = null
                } else {
                    // No search, get the last remembered searches
                    val recentSearches = fridgeFindsRepository.getLastSearchedIngredients()

                    // Recent searches take priority over popular ingredients; a null popular list
                    // becomes empty.
                    when {
                        recentSearches.isNotEmpty() -> {
                            title = R.string.mealplanner_ingredients_last_searched
                            ingredients = fridgeFindsRepository.getLastSearchedIngredients().toMutableList()
                        }

                        else -> {
                            title = R.string.mealplanner_ingredients_popular_searches
                            ingredients =
                                recipeRepository.getPopularIngredients()?.toMutableList()
                                    ?: mutableListOf()
                        }
                    }
                }
                // Hides ingredients that are already selected, by id: selected {a} and results [a,
                // b] leave [b].
                selectedIngredients.forEach { selectedIngredient ->
                    ingredients.removeIf { selectedIngredient.id == it.id }
                }
                _uiState.value = viewStateMapper.mapIngredientsToViewState(
                    ingredients,
                    title,
                    selectedRecipes
                )
            }
        }
    }
}
