/*
 * Drives the diet step of meal-planner onboarding. The questionnaire config from UserRepository is
 * combined with the current selection into a list of options, each flagged as selected or not, and
 * exposed as LiveData. A buffered channel carries loading state: Loading(true) is queued at
 * construction, and Loading(false) is sent when the list flow starts being collected.
 * setCurrentSelection toggles the chosen option, and onContinue and openYourDiet log analytics
 * before navigating.
 */
package com.zalravia.mealplanner.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import androidx.navigation.Navigator
import unnamed.MealPlannerRepository

class MealPlannerOnboardingDietViewModel(
    mealplannerService: MealPlannerRepository,
    private val navigationController: NavigationController,
    private val onboardingService: UserRepository,
    private val analytics: Analytics,
) : ViewModel() {

    data class Items(val option: MealplannerQuestionnaireOption, val selected: Boolean)

    sealed class UiState {
        data class Loading(val visible: Boolean) : UiState()
    }

    private val selectedExcludes = MutableStateFlow<List<String>>(emptyList())
    private var currentSelection = MutableStateFlow<MealplannerQuestionnaireOption?>(null)
    val currentSelectionLive = currentSelection.asLiveData()

    val progressPercent = 33

    val viewConfiguration: Flow<MealplannerQuestionnaireViewConfiguration?> =
        onboardingService.getMealplannerConfigFlow()

    /**
     * BUFFERED lets send queue events with no collector yet, so the init signal isn't lost before
     * the UI subscribes.
     */
    private val loadingChannel = Channel<UiState>(Channel.BUFFERED)
    val loadingState: Flow<UiState> = loadingChannel.receiveAsFlow()
    init {
        viewModelScope.launch { loadingChannel.send(UiState.Loading(true)) }
    }
    /**
     * Runs again whenever the selection or the config changes. Each option is flagged selected
     * when its tag equals the current selection's tag, so at most one tag value is marked. If the
     * config or its options are null, the flow emits null instead of a list.
     */
    private val _dietsList = combine(
        currentSelection,
        viewConfiguration,
    ) { current, config ->
        config?.questionnaireOptions?.map { option ->
            Items(
                option = option,
                selected = current?.tag == option.tag
            )
        }
    }.onStart {
        // Runs only when dietItemsLive gets its first active collection, so it follows the
        // Loading(true) queued in init.
        loadingChannel.send(UiState.Loading(false))
    }

    val dietItemsLive = _dietsList.asLiveData()


    fun onContinue() {
        // The tag is null when nothing is selected.
        analytics.trackConfirmDietType(currentSelectionLive.value?.tag)
        navigationController.navigate(R.id.mealplannerIngredientSelectionFragment)
    }

    fun openYourDiet(extras: Navigator.Extras?) {
        // The launched block isn't awaited, so navigation below can start before these emits
        // finish.
        viewModelScope.launch {
            currentSelectionLive.value?.let { current ->
                val foodPreference = current.toFoodPreference(MealplannerQuestionnaireOption.DIETS)
                onboardingService.getFoodPreferenceState().emit(foodPreference)
            }
            // A new list copied from the selection's excludes; it is empty when there's no
            // selection or its excludes are null.
            selectedExcludes.emit(ArrayList<String>().apply {
                currentSelectionLive.value?.excludes?.let { ex -> addAll(ex) }
            })
        }
        analytics.trackRecipeFilterOnboarding(currentSelectionLive.value?.tag.orEmpty())
        navigationController.navigate(
            R.id.mealplannerYourDietFragment, extras = extras,
        )
    }

    /**
     * The selection is compared by tag, not by object identity.
     */
    fun setCurrentSelection(item: Items) {
        viewModelScope.launch {
            // Tapping the already selected option clears the selection
            if (currentSelectionLive.value?.tag == item.option.tag) {
                currentSelection.emit(null)
            } else  {
                currentSelection.emit(item.option)
            }
        }
    }
}
