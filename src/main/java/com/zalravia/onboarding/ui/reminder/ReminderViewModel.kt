/*
 * Supplies the reminder onboarding screen with the stored reminder time and the current locale,
 * and saves the time the user picks. saveReminder, in the view model scope, writes the time into
 * the flow from getReminderFlow, persists it, refreshes the user profile and then sends two
 * analytics events, in that order. savePlanningTime only writes the flow.
 */
package com.zalravia.onboarding.ui.reminder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.repository.UserRepository
import com.zalravia.tracking.model.OnboardingStep
import java.util.Locale
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.LocaleManager
import unnamed.UserIdentityManager

class ReminderViewModel(
    private val analytics: Analytics,
    private val analyticsState: UserIdentityManager,
    private val localeHelper: LocaleManager,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * The flow is fetched once, when the view model is built.
     */
    val planningTime = userRepository.getReminderFlow()

    /**
     * Read from localeHelper again on every access.
     */
    val locale: Locale
        get() = localeHelper.getLocale()


    fun saveReminder(planningTime: PlanningTime?) {
        viewModelScope.launch {
            // A null time skips everything, so nothing is saved or tracked.
            planningTime?.let {
                // Setting the flow before setReminder lets observers see the new time first.
                userRepository.getReminderFlow().value = planningTime
                userRepository.setReminder(planningTime)
                analyticsState.updateUserProfile()
                analytics.trackSetReminder(
                    planningTime.toString(Locale.getDefault())
                )
                tracking.trackPlanningReminderSet(planningTime , true)
            }
        }
    }

    /**
     * Unlike saveReminder, savePlanningTime only updates the planning time state and does NOT
     * persist the value. For that, call saveReminder.
     */
    fun savePlanningTime(planningTime: PlanningTime) {
        userRepository.getReminderFlow().value = planningTime
    }

    fun trackReminderStep() {
        tracking.trackOnboardingStep(OnboardingStep.REMINDER)
    }
}
