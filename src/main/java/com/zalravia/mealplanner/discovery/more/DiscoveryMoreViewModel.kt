package com.zalravia.mealplanner.discovery.more

import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.repository.RecipeRepository
import com.zalravia.core.helper.SingleLiveData
import com.zalravia.core.preferences.PreferenceStore
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.BaseMealPlannerViewModel
import com.zalravia.mealplanner.MealPlannerRepository
import com.zalravia.mealplanner.MealPlannerSharedViewModel
import com.zalravia.mealplanner.discovery.DiscoveryProvider
import com.zalravia.mealplanner.discovery.LoadState
import com.zalravia.mealplanner.discovery.RecipeItem
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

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

    init {
        viewModelScope.launch {
            // collectLatest cancels the handling of an earlier event when a newer one arrives;
            // each branch only assigns uiState, so every event still ends in one state.
            eventFlow.collectLatest { loadState ->
                when (loadState) {
                    is LoadState.Progress -> uiState.value = UiState.Loading(loadState.visibility)
                    LoadState.AddedToMealPlan -> uiState.value = UiState.SelectionUpdate(
                        notifyAdapter = true,
                        selectedRecipes = selectedRecipesViewModel.getSelectedRecipes(),
                        addedToMealPlan = true
                    )
                    LoadState.AddedToFavorites -> uiState.value = UiState.SelectionUpdate(
                        notifyAdapter = true,
                        selectedRecipes = selectedRecipesViewModel.getSelectedRecipes(),
                        addedToFavorites = true
                    )
                    LoadState.Removed -> uiState.value = UiState.SelectionUpdate(
                        notifyAdapter = true,
                        selectedRecipes = selectedRecipesViewModel.getSelectedRecipes()
                    )
                    // A failure publishes the same refresh as a removal, so the adapter redraws
                    // with the current selection and neither "added" flag set.
                    LoadState.Failed -> uiState.value = UiState.SelectionUpdate(
                        notifyAdapter = true,
                        selectedRecipes = selectedRecipesViewModel.getSelectedRecipes()
                    )
                    else -> {}
                }
            }
        }
    }

    fun getMoreRecipes(type: String, categoryId: String?) {
        // An empty type loads nothing and leaves uiState unchanged.
        if (type.isEmpty()) return

        viewModelScope.launch {
            // combine emits nothing until all three flows have emitted once, then rebuilds the
            // whole list whenever any of them emits again.
            combine(
                discoveryProvider.loadRecipes(type, categoryId),
                discoveryProvider.notifyFlow(),
                discoveryProvider.selectedIdsFlow()
            ) { recipes, notifyAdapter, selectedIds ->
                val recipeItems = recipes.map { recipe ->
                    RecipeItem(
                        recipe = recipe,
                        isSelectableOrDeselectable = !notifyAdapter && !selectedIds.contains(recipe.id)
                    )
                }

                // notifyAdapter stays at its default of false here.
                uiState.value = UiState.Data(
                    list = recipeItems,
                    selectedRecipes = selectedRecipesViewModel.getSelectedRecipes()
                )
            }.collect()
        }
    }

    fun trackSelection(recipeId: String?) {
        // A null id is tracked as an empty string.
        analytics.t2(recipeId ?: "")
    }

    sealed class UiState {
        data class Data(
            val list: List<RecipeItem>? = null,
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
