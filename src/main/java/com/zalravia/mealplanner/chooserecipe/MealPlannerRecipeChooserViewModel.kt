/*
 * Loads two sets of candidate recipes, seven from the meal planner service and the favorites from
 * a Realm query, and swaps a chosen one into the current meal plan week in place of oldRecipe.
 * Both loads start in init, so the lists are requested as soon as the view model is created.
 * selectRecipe reads the current week and asks the overview helper where the old recipe sits and
 * what the updated days are. It then saves those days, records the swap in analytics and opens the
 * planning tab.
 */
package com.zalravia.mealplanner.chooserecipe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.MealplannerService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.LoadingState
import unnamed.MealPlannerOverviewHelper

class MealPlannerRecipeChooserViewModel(
    private val oldRecipe: Recipe?,
    private val mealplannerService: MealplannerService,
    private val mealPlannerOverviewHelper: MealPlannerOverviewHelper,
    private val analytics: Analytics,
    private val navigationController: NavigationController
) : BaseViewModel() {

    private val randomRecipesData: MutableLiveData<List<Recipe>> = MutableLiveData()
    val randomRecipes: LiveData<List<Recipe>> = randomRecipesData

    private val favoriteRecipesData: MutableLiveData<List<Recipe>> = MutableLiveData()
    val favoriteRecipes: LiveData<List<Recipe>> = favoriteRecipesData

    /**
     * A buffered channel exposed with receiveAsFlow gives each loading state to a single
     * collector. States sent while no collector is active wait in the buffer.
     */
    private val loadingChannel = Channel<LoadingState>(Channel.BUFFERED)
    val loadingState: Flow<LoadingState> = loadingChannel.receiveAsFlow()

    init {
        loadRandomRecipes()
        loadFavoriteRecipes()
    }

    fun openRecipe(recipeId: String, appSection: AppSection) {
        navigationController.openRecipeDetails(recipeId, appSection)
    }

    private suspend fun persistMealPlanDays(days: List<MealPlannerDay>) {
        mealplannerService.postMealPlannerEntries(days)
    }

    private fun loadFavoriteRecipes() {
        // findAllAsync returns results that are filled in later, so the LiveData receives that
        // result object rather than a finished list.
        val favorites = getRealm().where(Recipe::class.java).equalTo(Recipe::isFavorite.name, true)
            .findAllAsync()
        favoriteRecipesData.value = favorites
    }

    private fun loadRandomRecipes() {
        viewModelScope.launch {
            val randomRecipes = mealplannerService.getRecipes(7)
            randomRecipesData.postValue(randomRecipes)
        }
    }

    fun selectRecipe(recipe: Recipe, isFavorite: Boolean = false) {
        // Without a recipe from the arguments there is nothing to replace, so the selection is
        // ignored.
        val baseRecipe = oldRecipe ?: return
        viewModelScope.launch {
            loadingChannel.send(LoadingState.Loading(true))
            val weekEntries = mealplannerService.getRecipeWeekFlow().value.toList()
            // The pair's first value is used below as an index into weekEntries, and it is passed
            // together with the second value to replaceRecipe.
            val replaceItemInWeek =
                mealPlannerOverviewHelper.replaceItemInWeek(baseRecipe, weekEntries)
            val updatedDays = mealPlannerOverviewHelper.replaceRecipe(
                replaceItemInWeek.first,
                replaceItemInWeek.second,
                recipe,
                weekEntries
            )
            loadingChannel.send(LoadingState.Loading(false))
            persistMealPlanDays(updatedDays)
            analytics.trackSwapRecipeInMealplan(
                listOf(baseRecipe),
                listOf(recipe),
                "single",
                if (isFavorite) "favorites" else "recommendations",
                weekEntries[replaceItemInWeek.first].presetId,
            )
            navigationController.openPlanningTab(true)
        }
    }
}
