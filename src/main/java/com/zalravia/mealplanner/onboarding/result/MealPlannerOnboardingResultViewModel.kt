/*
 * Asks the meal-planner webservice how many onboarding recipes match the user's chosen food tags
 * and exposes whether that count is enough as LiveData. A channel tells the screen to show a
 * loader at creation and hide it once the count arrives or the request fails.
 */
package com.zalravia.mealplanner.onboarding.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.repository.UserRepository
import com.zalravia.network.webservice.mealplanner.onboarding.WebserviceMealplannerOnboarding
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MealPlannerOnboardingResultViewModel(
    private val onboardingservice: UserRepository,
    private val mealPlannerService: WebserviceMealplannerOnboarding
) : ViewModel() {
    companion object {
        /**
         * Counts of 29 fail and 30 pass.
         */
        private const val recipeLimit = 30
    }

    private val progress = 66

    /**
     * The buffer queues loading events until the screen collects them, and receiveAsFlow hands
     * each event to one collector only.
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
        (listOfNotNull(
                onboardingservice.getFoodPreferenceState().replayCache.firstOrNull()?.tag) +
                    onboardingservice.getFoodPreferencesFlow().value.map { it.tag })
            .let { tags -> flow { emit(mealPlannerService.retrieveOnboardingConfigurationRecipeCount(tags)) } }
            .map {
                // The loader is hidden before the boolean is emitted.
                eventChannel.send(Event.Loading(false))
                it >= recipeLimit || it == -1
            }
            .catch {
                // todo handle error
                eventChannel.send(Event.Loading(false))
            }
    /**
     * The tags are read when the view model is built, but the request only runs once the LiveData
     * gains an active observer. On failure no value is emitted.
     */
    val recipeAmountSufficientLive: LiveData<Boolean> = _recipeAmountSufficient.asLiveData()

    sealed class Event {
        data class Loading(val visible: Boolean) : Event()
    }
}
