/*
 * Turns meal-planner events and a discovery recipe list into screen states, all published through
 * the single observable uiState. Construction starts a collector that maps events from the
 * inherited eventFlow to loading or selection-refresh states. getMoreRecipes separately merges
 * three discovery flows into a Data state with a lock flag per recipe. Both paths read the current
 * selection from the shared view model at the moment they publish, so whichever assigns last wins.
 */
package com.zalravia.mealplanner.discovery.more

import android.view.View
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.recipe.DiscoveryRecipe
import com.zalravia.core.helper.SingleLiveData
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.BaseMealPlannerViewModel
import unnamed.DiscoveryProvider
import unnamed.MealPlannerEvent
import unnamed.MealPlannerRepository
import unnamed.MealPlannerSharedViewModel
import unnamed.PreferenceStore
import unnamed.RecipeRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Forwards every dependency to the base class and keeps three of them as its own fields.
 */
class DiscoveryMoreViewModel(
    private val selectedRecipesViewModel: MealPlannerSharedViewModel,
    navigationController: NavigationController,
    private val discoveryProvider: DiscoveryProvider,
    private val analytics: Analytics,
    mealPlannerRepository: MealPlannerRepository,
    recipeRepository: RecipeRepository,
    tracking: PreferenceStore
) : BaseMealPlannerViewModel(
    selectedRecipesViewModel,
    navigationController,
    discoveryProvider,
    analytics,
    mealPlannerRepository,
    recipeRepository,
    tracking,
) {

    val uiState = SingleLiveData<UiState>()

    /**
     * Holds the running list load so a later request can cancel it; it stays null until
     * getMoreRecipes first gets past its guard.
     */
    private var moreRecipesJob: Job? = null

    init {
        viewModelScope.launch {
            // collectLatest drops handling of an event when the next one arrives, but each branch
            // only assigns a state; events not matched here leave uiState unchanged.
            eventFlow.collectLatest { loadState ->
                when (loadState) {
                    is MealPlannerEvent.MealPlanStarted -> uiState.value = UiState.Loading(View.VISIBLE)
                    // MealPlanCreated and FavoritesAdded each set exactly one "added" flag, while
                    // SelectedRecipesChanged sets neither.
                    MealPlannerEvent.MealPlanCreated -> uiState.value = UiState.SelectionUpdate(
                        notifyAdapter = true,
                        selectedRecipes = selectedRecipesViewModel.getSelectedRecipes(),
                        addedToMealPlan = true
                    )
                    MealPlannerEvent.FavoritesAdded -> uiState.value = UiState.SelectionUpdate(
                        notifyAdapter = true,
                        selectedRecipes = selectedRecipesViewModel.getSelectedRecipes(),
                        addedToFavorites = true
                    )
                    MealPlannerEvent.SelectedRecipesChanged -> uiState.value = UiState.SelectionUpdate(
                        notifyAdapter = true,
                        selectedRecipes = selectedRecipesViewModel.getSelectedRecipes()
                    )
                    // A cleared selection publishes the same refresh as a removal, so the adapter
                    // redraws with the current selection and neither "added" flag set.
                    MealPlannerEvent.SelectionCleared -> uiState.value = UiState.SelectionUpdate(
                        notifyAdapter = true,
                        selectedRecipes = selectedRecipesViewModel.getSelectedRecipes()
                    )
                    else -> {}
                }
            }
        }
    }

    fun getMoreRecipes(type: String, categoryId: String?) {
        // An empty type returns before the cancel below, so any earlier load keeps publishing.
        if (type.isEmpty()) return

        // Cancelling first stops two combined collections from racing to write uiState for
        // different lists.
        moreRecipesJob?.cancel()
        moreRecipesJob = viewModelScope.launch {
            // combine waits until all three flows have emitted, then reruns the block on any later
            // emission, rebuilding the whole list each time.
            combine(
                discoveryProvider.getRecipesByListId(type, categoryId),
                discoveryProvider.subscriptionState(),
                discoveryProvider.getFavoriteRecipesIds()
            ) { recipes, notifyAdapter, selectedIds ->
                val recipeItems = recipes.map { recipe ->
                    DiscoveryRecipe(
                        recipe = recipe,
                        showLock = !notifyAdapter && !selectedIds.contains(recipe.id)
                    )
                }

                // notifyAdapter is not passed, so it stays at its default false.
                uiState.value = UiState.Data(
                    list = recipeItems,
                    selectedRecipes = selectedRecipesViewModel.getSelectedRecipes()
                )
            }.collect()
        }
    }

    fun trackSelection(recipeId: String?) {
        // A null id is tracked as an empty string rather than skipped.
        analytics.trackViewTheme(recipeId ?: "")
    }

    /**
     * Data carries the full list, Loading only a View visibility constant, and SelectionUpdate
     * only refreshes the selection for a list already shown.
     */
    sealed class UiState {
        data class Data(
            val list: List<DiscoveryRecipe>? = null,
            val notifyAdapter: Boolean = false,
            val selectedRecipes: List<Recipe>
        ) : UiState()

        data class Loading(val visibility: Int) : UiState()
        data class SelectionUpdate(
            val notifyAdapter: Boolean = false,
            val selectedRecipes: List<Recipe>,
            val addedToFavorites: Boolean = false,
            val addedToMealPlan: Boolean = false
        ) : UiState()
    }
}
