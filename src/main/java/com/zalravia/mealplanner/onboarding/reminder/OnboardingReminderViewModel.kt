/*
 * Holds the state for the onboarding reminder step. It exposes the user's stored planning time
 * from UserRepository as LiveData. On finish it saves the time and records analytics, and on reset
 * it records analytics only. Both then send navigation to the newsletter step, and navigateBack
 * returns to the previous screen.
 */
package com.zalravia.mealplanner.onboarding.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.Locale
import unnamed.UserIdentityManager

class OnboardingReminderViewModel(
    private val userRepository: UserRepository,
    private val navigationController: NavigationController,
    private val analytics: Analytics,
    private val analyticsState: UserIdentityManager
) :
    ViewModel() {
    /**
     * asLiveData collects the repository flow only while the LiveData has active observers, so
     * value stays null until the fragment observes and a time has been emitted.
     */
    val planningTime: LiveData<PlanningTime?> =
        userRepository.getReminderFlow().asLiveData()
    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    private val eventFlow = eventChannel.receiveAsFlow()

    fun finishReminder() {
        viewModelScope.launch {
            // Reads the last value the LiveData received; when that is null nothing is saved or
            // tracked, but the navigation below still runs.
            planningTime.value?.let {
                // Writes the time back into the same flow planningTime reads from, then persists
                // it with setReminder.
                userRepository.getReminderFlow().value = it
                userRepository.setReminder(it)
                analyticsState.updateUserProfile()
                // The analytics label is formatted with the device default locale, not the app
                // locale the fragment uses for display.
                analytics.trackSetReminder(it.toString(Locale.getDefault()))
            }
        }
        // Called outside the coroutine, so navigation is requested without waiting for the save
        // and tracking to finish.
        navigateToNewsletter()
    }

    fun navigateToNewsletter() {
        navigationController.navigate(R.id.onboardingNewsletter)
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }

    fun resetReminder() {
        // Reset leaves the stored time unchanged; it only records a change event with false and
        // moves on to the newsletter step.
        analytics.trackChangeReminder(false)
        navigateToNewsletter()
    }

}
