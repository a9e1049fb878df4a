/*
 * Drives the onboarding diet-choice screen. The single selected option sits in a state flow, which
 * is combined with the repository's questionnaire configuration into an option list, each item
 * marked selected or not, and exposed as LiveData. A buffered channel carries loading events: one
 * sent at start shows the indicator, and each rebuilt option list hides it. Picking a vegan or
 * vegetarian tag stores the "veggie" recipe filter, and any other pick stores "none". Continuing
 * publishes the chosen diet as a food preference, tracks it and navigates to ingredient selection.
 */
package com.zalravia.mealplanner.onboarding.dietselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.DietOption

class OnboardingDietViewModel(
    private val navigationController: NavigationController,
    private val userRepository: UserRepository,
    private val analytics: Analytics,
) : ViewModel() {

    /**
     * Receives the selected diet's exclusion tags when the user continues.
     */
    private val excludes: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())

    private val selectedOptionFlow: MutableStateFlow<MealplannerQuestionnaireOption?> =
        MutableStateFlow(null)

    /**
     * The toggle logic and onContinue read this LiveData's value, which asLiveData keeps current
     * only while it has an active observer.
     */
    private val selectedOption: LiveData<MealplannerQuestionnaireOption?> = selectedOptionFlow.asLiveData()

    private val questionnaireConfig: Flow<MealplannerQuestionnaireViewConfiguration> =
        userRepository.getMealplannerConfigFlow()

    /**
     * Buffered so the init send and the trySend calls can queue events before the screen collects;
     * receiveAsFlow hands each event to one collector only.
     */
    private val loadingChannel = Channel<LoadingState>(Channel.BUFFERED)
    private val loading: Flow<LoadingState> = loadingChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            loadingChannel.send(LoadingState.Loading(true))
        }
    }

    /**
     * Rebuilt whenever either the selection or the configuration emits, and isOmnivore is re-read
     * from the user's recipe filter each time. For example, with "rt:diet_vegan" selected only the
     * option with that tag gets isSelected true. Items stay null when the configuration is null.
     */
    private val dietOptionsFlow: Flow<DietOptions> = combine(
        selectedOptionFlow,
        questionnaireConfig
    ) { selected, config ->
        DietOptions(
            isOmnivore = userRepository.getUser().recipeFilter == "none",
            items = config?.questionnaireOptions?.map {
                DietOption(
                    option = it,
                    isSelected = selected?.tag == it.tag
                )
            }
        )
    }.onEach {
        // Hide the loading indicator once the options are built
        loadingChannel.trySend(LoadingState.Loading(false))
    }

    private val dietOptions = dietOptionsFlow.asLiveData()

    fun getLoadingFlow(): Flow<LoadingState> = loading

    fun getSelectedOptionLiveData(): LiveData<MealplannerQuestionnaireOption?> {
        return selectedOption
    }

    fun getDietOptionsLiveData(): LiveData<DietOptions> {
        return dietOptions
    }

    fun getQuestionnaireConfigFlow(): Flow<MealplannerQuestionnaireViewConfiguration> {
        return questionnaireConfig
    }

    fun onContinue() {
        setDietAndExclusions()
        analytics.trackConfirmDietType(selectedOption.value?.tag)
        navigationController.navigate(R.id.ingredientSelectionFragment)
    }

    fun setCurrentSelection(item: DietOption) {
        viewModelScope.launch {
            // Tapping the already-selected tag clears the selection and leaves the stored recipe
            // filter as it was.
            if (getSelectedOptionLiveData().value?.tag == item.option.tag) {
                selectedOptionFlow.emit(null)
            } else {
                selectedOptionFlow.emit(item.option)

                if (item.option.tag == "rt:diet_vegan" || item.option.tag == "rt:diet_vegetarian") {
                    setVeggieRecipeFilter()
                } else {
                    resetRecipeFilter()
                }
            }
        }
    }

    private fun setDietAndExclusions() {
        viewModelScope.launch {
            // The choice is published under the DIETS category. Nothing is emitted when no option
            // is selected.
            getSelectedOptionLiveData().value?.let {
                userRepository.getFoodPreferenceState().emit(
                    it.toFoodPreference(
                        MealplannerQuestionnaireOption.DIETS
                    )
                )
            }

            val combinedExcludes = mutableListOf<String>()
            // The excludes flow is written only when the selected option has an exclusion list;
            // otherwise it keeps its previous value.
            getSelectedOptionLiveData().value?.excludes?.let { dietExcludes ->
                combinedExcludes.addAll(dietExcludes)
                excludes.emit(combinedExcludes)
            }
        }
    }

    private fun setVeggieRecipeFilter() {
        updateRecipeFilter("veggie")
    }

    private fun resetRecipeFilter() {
        updateRecipeFilter("none")
    }

    private fun updateRecipeFilter(filter: String) {
        viewModelScope.launch {
            // Both analytics events are sent only after the filter has been stored.
            userRepository.setRecipeFilter(filter)
            analytics.trackRecipeFilterChanged(filter)
            analytics.trackRecipeFilterOnboarding(filter)
        }
    }

    data class DietOptions(
        val isOmnivore: Boolean,
        val items: List<DietOption>?
    )

    sealed class LoadingState {
        data class Loading(val visible: Boolean) : LoadingState()
    }
}
