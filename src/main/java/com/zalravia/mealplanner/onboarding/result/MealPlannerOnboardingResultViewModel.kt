package com.zalravia.mealplanner.onboarding.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.mealplanner.MealplannerService
import com.zalravia.mealplanner.onboarding.OnboardingService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MealPlannerOnboardingResultViewModel(
    private val onboardingservice: OnboardingService,
    private val mealPlannerService: MealplannerService
) : ViewModel() {
    companion object {
        /**
         * Example: 29 matching recipes is insufficient, 30 is sufficient.
         */
        private const val recipeLimit = 30
    }

    private val progress = 66

    /**
     * Buffered so events sent before the screen collects, like the initial loading signal, wait
     * instead of suspending. receiveAsFlow gives each event to one collector only.
     */
    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            eventChannel.send(Event.Loading(true))
        }
    }

    // a count of -1 also counts as sufficient
    private val _recipeAmountSufficient =
        mealPlannerService
            .countRecipesFor(listOfNotNull(
                onboardingservice.foodPreferenceSignal.value.firstOrNull()?.tag) +
                    onboardingservice.foodPreferencesFlow.value.map { it.tag }
            )
            .map { it >= recipeLimit || it == -1 }
            .catch {
                // todo handle error
                eventChannel.send(Event.Loading(false))
            }
    /**
     * Collection runs only while observed, but the tag list was read once when this view model was
     * built.
     */
    val recipeAmountSufficientLive: LiveData<Boolean> = _recipeAmountSufficient.asLiveData()

    sealed class Event {
        data class Loading(val visibile: Boolean) : Event()
    }
}
