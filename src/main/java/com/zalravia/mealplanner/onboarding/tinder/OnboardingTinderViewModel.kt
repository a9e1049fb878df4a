/*
 * Drives the onboarding swipe screen. It joins the user's food preference list with the single
 * selected preference into a tag list, then fetches recipes for those tags. The card on screen
 * lives in one mutable field that each swipe reads to record a like or a dislike. A right swipe
 * also stores that card as a favorite recipe on the IO dispatcher.
 */
package com.zalravia.mealplanner.onboarding.tinder

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.TinderRecipeSelection
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.onboarding.OnboardingService
import com.zalravia.network.webservice.mealplanner.onboarding.data.OnboardingRecipeTinder
import com.yuyakaido.android.cardstackview.Direction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ModelList
import unnamed.OnboardingTinderProvider

class OnboardingTinderViewModel(
    private val analytics: Analytics,
    private val navController: NavigationController,
    private val onboardingService: OnboardingService,
    private val onboardingTinderProvider: OnboardingTinderProvider,
) : BaseViewModel() {

    private val selectedPreference = onboardingService.getFoodPreferenceSignal()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    /**
     * Started eagerly, so the preference list is already collected and its latest value replayed
     * by the time viewState asks for tags.
     */
    private val preferences = onboardingService.getFoodPreferencesFlow()
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * Emits once both sources have a value, and again on each change. The selected tag goes last,
     * e.g. preferences a and b with selection c give [a, b, c]; duplicates are kept.
     */
    private val tags = combine(preferences, selectedPreference) { currentPreferences, selectedPreference ->
        val tags = currentPreferences.map { it.tag }.toMutableList()
        tags.add(selectedPreference.tag)
        tags.toList()
    }

    /**
     * Left records a dislike, Right records a like plus a favorite copy, and other directions
     * record nothing.
     */
    fun cardSwiped(direction: Direction) {
        when (direction) {
            Direction.Left -> {
                saveSelection(false)
            }
            Direction.Right -> {
                saveSelection(true)
                // `recipe` is captured when the card was swiped, not when this coroutine runs.
                val recipe = this.recipe
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        // The favorite gets a single image built from the card's URL.
                        val i = ModelList(Image(url = recipe.imageUrl, type = "favorite"))
                        val favoriteRecipe = Recipe(
                            id = recipe.id,
                            images = i,
                            title = recipe.title,
                            rtype = recipe.rtype,
                            totalTime = recipe.cookingTime,
                            gdocs = false,
                            ingredientCount = recipe.preparationTime,
                            gdocsRecipe = recipe.gdocs,
                        )
                        onboardingTinderProvider.saveRecipe(favoriteRecipe)
                    }
                }
            }
            else -> {} // no-op
        }
    }

    /**
     * Holds the card on screen. setRecipeSelection must run before any swipe, because reading this
     * lateinit field while it is unset throws.
     */
    private lateinit var recipe: OnboardingRecipeTinder
    fun setRecipeSelection(selected: OnboardingRecipeTinder) {
        recipe = selected
    }

    /**
     * The like is tracked only when the caller passes true; navigation happens either way.
     */
    fun navigateToResult(isLiked: Boolean = false) {
        if (isLiked) {
            analytics.trackTinderLike()
        }
        navController.navigate(R.id.mealPlannerOboardingResultFragment)
    }

    data class TinderViewState(val recipes: List<OnboardingRecipeTinder>)

    /**
     * Reports the swipe first, then stores the recipe id with the like flag.
     */
    fun saveSelection(isLiked: Boolean) {
        onboardingTinderProvider.trackSwipe(recipe.gdocs, recipe.title, recipe.rtype, recipe.activeTags, isLiked)
        onboardingTinderProvider.saveSelection(TinderRecipeSelection(recipe.id, isLiked))
    }

    /**
     * Fetches recipes only for the first tag snapshot, so later tag changes do not trigger a new
     * fetch. The stored selection count is read again on each emission.
     */
    suspend fun viewState(): LiveData<TinderViewState> {
        val tags = this@OnboardingTinderViewModel.tags.first()
        return onboardingService.getTinderRecipes(tags).map { recipes ->
            val numSelectedItems = onboardingTinderProvider.getSelectedRecipes().size
            // Only offer as many recipes as are still missing to reach ten selections
            TinderViewState(
                recipes = when {
                    numSelectedItems == 0 -> recipes
                    // E.g. 3 stored selections keep the first 7 recipes, and 10 give an empty
                    // sublist.
                    numSelectedItems in 1..10 -> recipes.subList(0, 10 - numSelectedItems)
                    else -> emptyList()
                }
            )
        }.asLiveData()
    }
}
