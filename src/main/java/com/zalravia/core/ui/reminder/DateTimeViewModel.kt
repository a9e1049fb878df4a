/*
 * Holds the reminder's weekday and time of day while they are edited, and persists them. The value
 * starts from planningTimeStore().getAll(), and each setter replaces it with a new PlanningTime
 * that keeps the other field. setReminder writes the current value on an IO coroutine. When
 * saveAtSet is true, it also updates the user repository, refreshes analyticsState and tracks the
 * change.
 */
package com.zalravia.core.ui.reminder

import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.extension.launchGlobalScopeIODispatcher
import com.zalravia.core.repository.UserRepository
import java.time.LocalTime
import unnamed.AnalyticsTracker
import unnamed.UserIdentityManager
import unnamed.ab6
import unnamed.ava

class DateTimeViewModel(
    private val saveAtSet: Boolean,
    private val userRepository: UserRepository,
    private val analyticsState: UserIdentityManager,
    private val tracking: AnalyticsTracker,
) : ava() {

    val planningTime = ab6<PlanningTime>()

    init {
        planningTime.p(userRepository.planningTimeStore().getAll().A0())
    }

    fun setWeekDay(newVal: Int) {
        // The existing timeOfDay is kept, and it is null when no value exists yet.
        planningTime.n(PlanningTime(newVal, planningTime.f()?.timeOfDay))
    }

    fun setTimeOfDay(hourOfDay: Int, minute: Int) {
        planningTime.n(
            PlanningTime(planningTime.f()?.weekDay, LocalTime.of(hourOfDay, minute).toString())
        )
    }

    fun setReminder() {
        launchGlobalScopeIODispatcher {
            // Nothing is saved when there is no value.
            val planningTimeContent = planningTime.f() ?: return@launchGlobalScopeIODispatcher
            userRepository.planningTimeStore().save(planningTimeContent)

            // The store save above always runs when there is a value. The repository update,
            // refresh and tracking run only when saveAtSet is true.
            if (saveAtSet) {
                userRepository.updatePlanningTime(planningTimeContent)
                analyticsState.refresh()
                tracking.trackPlanningTime(planningTimeContent, false)
            }
        }
    }

}
