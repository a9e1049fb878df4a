package com.zalravia.mealplanner.onboarding

import androidx.lifecycle.asLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.MealplannerQuestionnaireViewConfiguration
import com.zalravia.mealplanner.MealplannerService
import com.zalravia.mealplanner.R
import com.zalravia.network.webservice.mealplannersubscription.WebserviceMealplannerSubscription

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import unnamed.AnalyticsState
import unnamed.NavigationController

class MealPlannerOnboardingViewModel(
        mealplannerService: MealplannerService,
        private val navigationController: NavigationController,
        private val onboardingService: OnboardingService,
        private val analytics: Analytics,
        private val webserviceMealplannerSubscription: WebserviceMealplannerSubscription,
        private val analyticsState: AnalyticsState
) : ViewModel() {
    private var selectedOptions = MutableStateFlow<List<MealplannerQuestionnaireOption>?>(null)

    val ingredientLimit = 100
    val questionnaireConfig = onboardingService.getMealPlannerQuestionnaireViewConfiguration()
    /**
     * Yields null until the configuration and its options are present. An option shows as selected
     * when any selected entry has the same tag.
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
    val ingredientItems = ingredientItemsFlow.asLiveData()

    fun skipOnboarding() {
        analytics.onboardingSkipped()
        onboardingService.updateOnboardingSkipped(true)
        navigationController.navigateBack()
    }

    fun finishFoodPreferences(accept: Boolean?) {
        viewModelScope.launch {
            onboardingService.persistPreferences()
            // Only an explicit false counts as declined; null is treated like true.
            analytics.onboardingIngredientSelectionFinished(accept == false)
            analyticsState.startedLastSession()
            navigationController.navigate(R.id.mealplannerOnboardingReminder)
        }
    }

    fun finishOnboarding() {
        viewModelScope.launch {
            analytics.onboardingFinished()
            onboardingService.persistPreferences()
            navigationController.navigateBack()

            // Reads the subscription state at this moment, after navigating back.
            if (!webserviceMealplannerSubscription.subscribedFlow.value) {
                navigationController.openPaywall(fromOnboarding = true)
            }
        }
    }

    fun openDietSelection() {
        analytics.onboardingDietSelectedOpen()
        navigationController.navigate(R.id.mealplannerDietSelectionFragment)
    }

    fun openResult() {
        viewModelScope.launch {
            val selection = selectedOptions.value
            // Nothing is emitted if no option was ever toggled. Once all toggles are undone the
            // list is empty rather than null, so an empty list is emitted.
            selection?.let {
                onboardingService.foodPreferencesFlow().emit(it.map { it.toFoodPreference("view_ingredients") })
            }

            val ingredientsToExclude = ArrayList<String>()
            selectedOptions.value?.forEach { option -> ingredientsToExclude.addAll(option.excludes) }
        }

        // Runs without waiting for the coroutine above, so navigation can start before the
        // preferences are emitted.
        analytics.onboardingIngredientsSelected(selectedOptions.value)
        navigationController.navigate(R.id.mealPlannerOboardingResultFragment)
    }

    fun navigateToResult() {
        analytics.onboardingLastStepSelectedOpen()
        navigationController.navigate(R.id.mealPlannerOboardingResultFragment)
    }

    /**
     * Works on a copy because StateFlow drops a value equal to the current one, so re-emitting the
     * same mutated list would not update the items. Membership here uses option equality, while
     * the displayed state matches by tag.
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

    data class SelectableOption(
            val option: MealplannerQuestionnaireOption,
            val selected: Boolean
    ) {
        // String form is labelled "Items"
        override fun toString(): String = "Items(option=$option, selected=$selected)"
    }
}
