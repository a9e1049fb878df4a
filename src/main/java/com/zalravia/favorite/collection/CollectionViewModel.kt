/*
 * Backs a screen for one favorite collection: getCollection collects the repository's collection
 * flow into a StateFlow that moves from Loading to Data, or to Error when the flow yields null or
 * an add fails. The read helpers derive recipe id lists from the latest Data snapshot, so they
 * return empty lists until a collection has been delivered. The add, remove, rename and delete
 * actions are launched in viewModelScope and never set Data themselves; only the collected flow
 * does that.
 */
package com.zalravia.favorite.collection

import androidx.lifecycle.viewModelScope

import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.favorite.Collection
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.favorite.BaseFavoriteViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

import unnamed.AnalyticsTracker
import unnamed.FavoriteRecipeRepository
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository

class CollectionViewModel(
    val collectionId: String,
    date: String?,
    replacedRecipe: Recipe?,
    selectionAlwaysActive: Boolean,
    navigationController: NavigationController,
    private val favoriteRepository: FavoriteRecipeRepository,
    mealPlannerRepository: MealPlannerRepository,
    recipeRepository: RecipeRepository,
    shoppingListRepository: ShoppingListRepository,
    subscriptionRepository: SubscriptionRepository,
    tracking: AnalyticsTracker,
    userRepository: UserRepository
) : BaseFavoriteViewModel(
    date,
    replacedRecipe,
    selectionAlwaysActive,
    AppSection.COLLECTION,
    navigationController,
    favoriteRepository,
    mealPlannerRepository,
    recipeRepository,
    shoppingListRepository,
    subscriptionRepository,
    tracking,
    userRepository
) {

    sealed class State {
        data object Loading : State()
        data object Error : State()
        data class Data(val collection: Collection) : State()
    }

    /**
     * Starts as Loading, and state exposes it read-only.
     */
    private val mutableState = MutableStateFlow<State>(State.Loading)
    val state: StateFlow<State> = mutableState

    /**
     * A null recipeIds is passed on as null. Only a false result from the repository changes the
     * state, to Error; success leaves the current state as it is.
     */
    fun addRecipesToCollection(recipeIds: Array<String>?, appSection: AppSection) {
        viewModelScope.launch {
            if (!favoriteRepository.addRecipesToCollection(
                    collectionId,
                    recipeIds?.toList(),
                    appSection
                )
            ) {
                withContext(Dispatchers.Main) {
                    mutableState.emit(State.Error)
                }
            }
        }
    }

    fun deleteCollection() {
        viewModelScope.launch {
            favoriteRepository.removeFavorite(collectionId)
        }
    }

    /**
     * A null emission is treated as a missing collection and becomes Error; collectLatest drops an
     * unfinished emission when a newer collection arrives.
     */
    fun getCollection() {
        viewModelScope.launch {
            favoriteRepository.observeCollection(collectionId).collectLatest {
                if (it == null) mutableState.emit(State.Error)
                else mutableState.emit(State.Data(it))
            }
        }
    }

    /**
     * Reads the collection's stored recipeIds field, not the embedded recipes that
     * getDisplayRecipeIds maps.
     */
    fun getRecipeIds(): List<String> {
        return (mutableState.value as? State.Data)?.collection?.recipeIds ?: emptyList()
    }

    /**
     * runBlocking blocks the calling thread until the repository returns the count.
     */
    fun getFavoritesCount() = runBlocking {
        favoriteRepository.getFavoriteCount()
    }

    // The "cooked" collection always yields an empty list
    fun getCollectionDisplayRecipeIds(): List<String> {
        return if (collectionId != "cooked") getDisplayRecipeIds() else listOf()
    }

    /**
     * For a Data collection whose recipes hold recipes with ids "a" and "b", this gives ["a",
     * "b"].
     */
    private fun getDisplayRecipeIds(): List<String> =
        (mutableState.value as? State.Data)?.collection?.recipes?.map { it.recipe.id } ?: emptyList()

    fun startSelection() {
        navigationController.navigateBack(true)
    }

    fun openRecipeList() {
        navigationController.openFavoriteSelect(getRecipeIds())
    }

    /**
     * The selected ids are passed to setCollectionRecipes as the collection's recipe list, and
     * selection is switched off only after that call returns.
     */
    fun removeRecipesFromCollection(selectedRecipes: List<String>) {
        viewModelScope.launch {
            favoriteRepository.setCollectionRecipes(collectionId, selectedRecipes)
            setSelectionActive(false)
        }
    }

    fun renameCollection(name: String) {
        viewModelScope.launch {
            favoriteRepository.renameCollection(collectionId, name)
        }
    }

}
