/*
 * Backs a screen where the user picks a shopping cart for meal-plan recipes. It loads the recipes
 * named in the stored meal plan into LiveData, and sends sync progress and add-to-cart results as
 * one-shot events on a channel. It also lists carts on demand. fetchRecipes, which reloadRecipes
 * also calls, starts the sync collector before it publishes the recipes.
 */
package com.zalravia.mealplanner.shoppingcart

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.RecipeCache
import unnamed.MealPlannerRepository
import unnamed.SettableLiveData
import unnamed.ShoppingListRepository

/**
 * Each fetchRecipes call replaces the previous collector of the sync state with a new one.
 */
class MealPlannerChooseCartViewModel(
    private val mealPlannerOverviewHelper: RecipeCache,
    private val mealPlannerRepository: MealPlannerRepository,
    private val shoppingListRepository: ShoppingListRepository,
) : ViewModel() {

    private val recipesLiveData = SettableLiveData<List<Recipe>>()
    val recipes: LiveData<List<Recipe>> = recipesLiveData

    /**
     * With BUFFERED, send returns without waiting for a collector until the buffer fills;
     * receiveAsFlow gives each event to only one collector, so a later observer does not get past
     * events.
     */
    private val events = Channel<ChooseCartEvent>(Channel.BUFFERED)
    val eventsFlow = events.receiveAsFlow()

    private var syncStateJob: Job? = null

    fun fetchRecipes() {
        // Recipes are resolved on the caller's thread: the meal plan's id collection becomes a
        // list in its iteration order, and the cache maps that list to Recipe objects.
        val recipes =
            mealPlannerRepository.getMealPlan().recipeIds.toList()
                .run { mealPlannerOverviewHelper.getRecipesByIds(this) }
        syncStateJob?.cancel()
        syncStateJob = viewModelScope.launch {
            // The loading state is the inverse of the emitted flag
            mealPlannerRepository.observeSyncState().collect { isSynced ->
                events.send(ChooseCartEvent.Loading(!isSynced))
            }
        }
        recipesLiveData.update(recipes)
    }

    fun getCarts(): List<Cart> {
        return runBlocking {
            shoppingListRepository.getCarts()
        }
    }

    fun addIngredientsToCart(recipeIds: List<String>, cartId: String?) {
        viewModelScope.launch {
            events.send(ChooseCartEvent.Loading(true))
            // With a null cartId nothing is added, yet Loading(true) and then Loading(false) are
            // still sent, and no AddedToShopping follows.
            cartId?.let {
                shoppingListRepository.addRecipesToCart(cartId, recipeIds, null)
            }
            events.send(ChooseCartEvent.Loading(false))
            // The count is the number of ids requested, so three recipe ids give
            // AddedToShopping(3).
            if (cartId != null) events.send(ChooseCartEvent.AddedToShopping(recipeIds.size))
        }
    }

    fun reloadRecipes() = fetchRecipes()
}
