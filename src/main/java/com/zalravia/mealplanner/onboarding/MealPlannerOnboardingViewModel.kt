/*
 * Drives the meal-planner onboarding screens. It merges the user's chosen questionnaire options
 * with the questionnaire configuration into a selectable item list for the UI. It records
 * analytics, stores onboarding progress through the user repository, and moves between screens
 * with the navigation controller. toggleSelection, the item list and openResult all read and write
 * the same selectedOptions state.
 */
package com.zalravia.mealplanner.onboarding

import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.R

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import unnamed.AnalyticsState
import unnamed.MealPlannerRepository
import unnamed.MealPlannerSubscription

class MealPlannerOnboardingViewModel(
        mealplannerService: MealPlannerRepository,
        private val navigationController: NavigationController,
        private val onboardingService: UserRepository,
        private val analytics: Analytics,
        private val webserviceMealplannerSubscription: MealPlannerSubscription,
        private val analyticsState: AnalyticsState
) : ViewModel() {
    /**
     * Null until the first toggle. While null, every item shows as unselected and openResult emits
     * no food preferences.
     */
    private var selectedOptions = MutableStateFlow<List<MealplannerQuestionnaireOption>?>(null)

    val ingredientLimit = 100
    val questionnaireConfig = onboardingService.questionnaireFlow
    /**
     * Recomputes whenever either the selection or the configuration emits. A null configuration or
     * option list yields null. Options match by tag, so with selection [tag a] and options a and
     * b, a is selected and b is not.
     */
    private val ingredientItemsFlow =
            combine(selectedOptions, questionnaireConfig) { selection, configuration ->
                configuration?.questionnaireOptions?.map { option ->
                    SelectableOption(
                            option = option,
                            selected = selection?.any { it.tag == option.tag } == true
                    )
                }
            }
    /**
     * asLiveData collects the combined flow only while the LiveData has active observers.
     */
    val ingredientItems = ingredientItemsFlow.asLiveData()

    fun skipOnboarding() {
        analytics.trackSkipMealplannerOnboarding(null)
        onboardingService.updateOnboardingSkipped(true)
        navigationController.navigateBack()
    }

    fun finishFoodPreferences(accept: Boolean?) {
        viewModelScope.launch {
            onboardingService.onboardingFinished()
            // Only an explicit false is reported as true; null and true both report false.
            analytics.trackConfirmPreferences(accept == false)
            analyticsState.updateUserProfile()
            navigationController.navigate(R.id.mealplannerOnboardingReminder)
        }
    }

    fun finishOnboarding() {
        viewModelScope.launch {
            analytics.onboardingFinished()
            onboardingService.onboardingFinished()
            navigationController.navigateBack()

            // Reads the subscription state's current value once. The paywall opens after
            // navigateBack only when that value is false.
            if (!webserviceMealplannerSubscription.getSubscribedState().value) {
                navigationController.openPaywall(onboarding = true)
            }
        }
    }

    fun openDietSelection() {
        analytics.trackStartMealplannerOnboarding()
        navigationController.navigate(R.id.mealplannerDietSelectionFragment)
    }

    /**
     * The coroutine stores the preferences asynchronously. The analytics call and navigation below
     * run right after launch, using the selection as it stands then.
     */
    fun openResult() {
        viewModelScope.launch {
            val selection = selectedOptions.value
            selection?.let {
                onboardingService.getFoodPreferencesFlow().emit(it.map { it.toFoodPreference(MealplannerQuestionnaireOption.INGREDIENTS) })
            }

            val ingredientsToExclude = ArrayList<String>()
            selectedOptions.value?.forEach { option -> ingredientsToExclude.addAll(option.excludes) }
        }

        analytics.trackContinueDislikes(selectedOptions.value)
        navigationController.navigate(R.id.mealPlannerOboardingResultFragment)
    }

    fun navigateToResult() {
        analytics.trackDislikeSelection()
        navigationController.navigate(R.id.mealPlannerOboardingResultFragment)
    }

    /**
     * Adds or removes the option by equality on a fresh list, so the StateFlow sees a new value.
     * Starting from null, toggling x gives [x], and toggling x again gives [].
     */
    fun toggleSelection(item: SelectableOption) {
        viewModelScope.launch {
            val selection = selectedOptions.value?.toMutableList() ?: ArrayList<MealplannerQuestionnaireOption>()
            if (selection.contains(item.option)) {
                selection.remove(item.option)
            } else {
                selection.add(item.option)
            }
            selectedOptions.emit(selection)
        }
    }

    /**
     * Pairs one questionnaire option with whether it is currently chosen, which is the shape the
     * item list exposes.
     */
    data class SelectableOption(
            val option: MealplannerQuestionnaireOption,
            val selected: Boolean
    ) {
        // String form is labelled "Items"
        override fun toString(): String = "Items(option=$option, selected=$selected)"
    }
}
