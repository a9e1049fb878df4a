/*
 * Drives the meal planner onboarding steps. Each step records analytics, updates the user through
 * UserRepository and moves on through NavigationController. Repository writes and syncs run in
 * viewModelScope coroutines, while navigation calls run directly in the calling method.
 * finishOnboarding marks completion, syncs the user, then picks the exit route from the saved
 * country and isUserReady.
 */
package com.zalravia.mealplanner.onboarding

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.User
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AnalyticsState
import unnamed.LocaleHelper
import unnamed.RecipeRepository
import unnamed.normalizeCountryCode

class OnboardingViewModel(
    private val sharedPreferences: SharedPreferences,
    private val navigationController: NavigationController,
    private val analytics: Analytics,
    private val localeHelper: LocaleHelper,
    private val analyticsState: AnalyticsState,
    private val userRepository: UserRepository,
    private val recipeRepository: RecipeRepository,
) : ViewModel() {
    fun updatePortionCount(portionCount: Int) {
        viewModelScope.launch {
            userRepository.setPortionCount(portionCount)
        }
    }

    /**
     * runBlocking blocks the calling thread until getUser returns, so the User comes back
     * synchronously.
     */
    fun loadUser(): User {
        return runBlocking {
            userRepository.getUser()
        }
    }

    fun fetchDailyRecipes() {
        viewModelScope.launch {
            recipeRepository.loadDailyRecipes()
        }
    }

    fun finishOnboarding() {
        viewModelScope.launch {
            analytics.trackOnboardingFinished()
            // The flag is written with apply before the user sync starts.
            sharedPreferences.edit().putBoolean("ONBOARDING_FINISHED", true).apply()
            userRepository.syncUser()
            // Example: a saved country that normalizes to "DE", with isUserReady false, goes home
            // with a cleared back stack. "US", or any ready user, takes returnToMain instead.
            if (normalizeCountryCode(localeHelper.getSavedCountry()) != "US" && !isUserReady()) {
                navigationController.navigateToHome(
                    clearBackStack = true,
                    navigationOptions = NavigationController.NavigationOptions.SLIDE,
                )
            } else {
                navigationController.returnToMain(true)
            }
        }
    }

    fun isUserReady(): Boolean {
        return userRepository.isReady()
    }

    /**
     * With the defaults no event is tracked, and non-empty goals with skip true track both events;
     * every call then opens diet selection.
     */
    fun submitGoals(goals: List<String> = emptyList(), skip: Boolean = false) {
        if (goals.isNotEmpty()) {
            analytics.trackGoalsSelected(goals)
        }
        if (skip) {
            analytics.trackGoalsSkipped()
        }

        navigationController.navigate(R.id.mealplannerDietSelectionFragment)
    }

    fun openGoals() {
        navigationController.navigate(R.id.goalsFragment)
    }

    fun openPortionSelection(
        skip: Boolean = false,
        selectedIngredients: List<MealplannerQuestionnaireOption>?,
    ) {
        // The tracking and navigation below do not wait for this coroutine, so the emit and sync
        // may finish after the portion screen opens.
        viewModelScope.launch {
            // A null list skips the emit but still syncs and flushes; each option is tagged
            // "view_ingredients".
            selectedIngredients?.let {
                userRepository.foodPreferencesFlow().emit(
                    selectedIngredients.map { it.toFoodPreference("view_ingredients") }
                )
            }
            userRepository.syncUser()
            analytics.setPortionSelectionEnabled(false)
            analyticsState.flush()
        }

        if (skip) {
            analytics.trackIngredientsSkipped()
        } else {
            analytics.trackIngredientsSelected(selectedIngredients)
        }
        navigationController.navigate(R.id.portionSelectionFragment)
    }

    fun openReminder() {
        navigationController.navigate(R.id.onboardingReminder)
    }
}
