/*
 * Holds the planning time being edited, seeded from the repository's reminder flow. setWeekDay and
 * setTimeOfDay each post a new PlanningTime that keeps the other field from the current value.
 * setReminder writes that value back to the flow, and only when saveAtSet is true does it also
 * persist it and report it to analytics.
 */
package com.zalravia.mealplanner.onboarding.reminder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.repository.UserRepository
import java.time.LocalTime
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker

class DateTimeViewModel(
    private val saveAtSet: Boolean,
    private val userRepository: UserRepository,
    private val analyticsState: AnalyticsTracker
) : ViewModel() {
    /**
     * Starts from the saved planning time, or null if none exists. In that case no tabs are
     * labelled.
     */
    val planningTime = MutableLiveData<PlanningTime>().apply {
        value = userRepository.getReminderFlow().value
    }

    fun setWeekDay(newVal: Int) {
        val lastPlanningTime = planningTime.value
        // postValue applies the new value on the main thread later, so planningTime.value shows it
        // only after that task runs.
        planningTime.postValue(
            PlanningTime(
                newVal,
                lastPlanningTime?.timeOfDay
            )
        )
    }

    fun setReminder() {
        viewModelScope.launch {
            // Read when the coroutine runs; with no value, nothing is written.
            val planningTime = planningTime.value ?: return@launch
            userRepository.getReminderFlow().value = planningTime
            if (saveAtSet) {
                userRepository.setReminder(planningTime)
                analyticsState.trackPlanningReminderSet(planningTime, false)
            }
        }
    }

    fun setTimeOfDay(hourOfDay: Int, minute: Int) {
        val lastPlanningTime = planningTime.value
        planningTime.postValue(
            PlanningTime(
                lastPlanningTime?.weekDay,
                LocalTime.of(hourOfDay, minute).toString()
            )
        )
    }

}
