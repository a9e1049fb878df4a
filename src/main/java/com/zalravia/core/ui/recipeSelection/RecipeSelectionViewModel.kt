package com.zalravia.core.ui.recipeSelection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.launch
import unnamed.FavoriteRecipeRepository
import unnamed.MealPlannerRepository
import unnamed.RecipeCache
import unnamed.ShoppingListRepository

/**
 * The recipes picked on the recipe selection screens (discovery, discovery more, fridge finds,
 * author, favorite recommendations; scoped to their activity, so the pick is shared), and what is
 * done with them: add to a shopping list, to the meal plan, to the favorites or a collection.
 * Used by RecipeSelectionFragment and its screens, with RecipeSelectionEvent.
 */
class RecipeSelectionViewModel(
    private val navigationController: NavigationController,
    private val shoppingListRepository: ShoppingListRepository,
    private val mealPlannerRepository: MealPlannerRepository,
    private val favoriteRepository: FavoriteRecipeRepository,
    private val recipeCache: RecipeCache,
) : ViewModel() {

    private val selection = mutableListOf<Recipe>()
    val selectedRecipes: List<Recipe> get() = selection

    /** The shopping lists the selection can be added to. */
    var carts: List<Cart> = emptyList()
        private set

    private val state = MutableLiveData<RecipeSelectionEvent>()
    val stateLiveData: LiveData<RecipeSelectionEvent> = state

    /** The last recipe swiped away with its position, until undone. */
    private var swiped: Pair<Int, Recipe>? = null

    init {
        viewModelScope.launch {
            shoppingListRepository.observeShoppingLists().collect { carts = it }
        }
    }

    fun toggleRecipeSelection(recipe: Recipe) {
        val index = selection.indexOfFirst { it.id == recipe.id }
        if (index >= 0) selection.removeAt(index) else selection.add(recipe)
        postSelection()
    }

    fun removeSwipedRecipe(position: Int) {
        if (position !in selection.indices) return
        swiped = position to selection.removeAt(position)
        postSelection()
    }

    fun restoreSwipedRecipe() {
        val (position, recipe) = swiped ?: return
        swiped = null
        selection.add(position.coerceAtMost(selection.size), recipe)
        postSelection()
    }

    /** Opens a recipe; a locked one (premium) opens the paywall instead. */
    fun openRecipe(
        recipeId: String,
        premiumRequest: Boolean = false,
        themeId: String? = null,
        themeName: String? = null,
        sectionName: AppSection = AppSection.DISCOVERY,
    ) {
        if (premiumRequest) {
            navigationController.openPaywall(recipeId = recipeId)
        } else {
            navigationController.openRecipeDetails(recipeId, sectionName)
        }
    }

    /** The premium banner: the locked recipes are opened through the paywall. */
    fun openRecipeSelection(isPremium: Boolean) {
        if (isPremium) navigationController.openPaywall()
    }

    /** Stores the selected recipes, so the screens that read recipes by id (collections) find them. */
    fun saveSelectedRecipes() {
        recipeCache.saveRecipes(selection.toList(), false)
    }

    fun addRecipesToCart(cart: Cart, mealPlanMode: Boolean) {
        val ids = selection.map { it.id }
        viewModelScope.launch {
            state.value = RecipeSelectionEvent.Loading(true)
            shoppingListRepository.addRecipesToCart(cart.firebaseId, ids, null)
            state.value = RecipeSelectionEvent.Loading(false)
            clearSelection()
        }
    }

    /** Plans the selection from the picked date (month zero-based, as the calendar gives it). */
    fun createMealPlanForDate(year: Int, month: Int, day: Int, mealPlanMode: Boolean) {
        val recipes = selection.toList()
        viewModelScope.launch {
            state.value = RecipeSelectionEvent.Loading(true)
            mealPlannerRepository.addRecipes(recipes, year, month, day, AppSection.DISCOVERY.trackingName)
            onMealPlanCreated()
        }
    }

    /** Plans the selection into the selected week, from day [startDay] on. */
    fun createMealPlanForWeek(mealPlanMode: Boolean, startDay: Int) {
        val ids = selection.map { it.id }
        viewModelScope.launch {
            state.value = RecipeSelectionEvent.Loading(true)
            mealPlannerRepository.addEntries(null, ids, AppSection.DISCOVERY, startDay)
            onMealPlanCreated()
        }
    }

    /** Adds the selection to the favorites, unless that passes the favorites limit. */
    fun addSelectedToFavorites() {
        val recipes = selection.toList()
        viewModelScope.launch {
            if (favoriteRepository.isFavoritesLimitReached(recipes.size)) {
                state.value = RecipeSelectionEvent.FavoritesLimitReached
                return@launch
            }
            recipes.forEach { favoriteRepository.addFavorite(it) }
            state.value = RecipeSelectionEvent.FavoritesAdded
            clearSelection()
        }
    }

    /** After a purchase or a collection change the done selection is cleared. */
    fun onSubscriptionStateChanged(mealPlanMode: Boolean) = clearSelection()

    private fun onMealPlanCreated() {
        state.value = RecipeSelectionEvent.Loading(false)
        state.value = RecipeSelectionEvent.MealPlanCreated
        clearSelection()
    }

    private fun clearSelection() {
        selection.clear()
        swiped = null
        postSelection()
    }

    private fun postSelection() {
        state.value = RecipeSelectionEvent.UpdateSelectedRecipes(selection.toList(), selection.map { it.id })
    }
}
