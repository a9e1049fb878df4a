package com.zalravia.mealplanner.onboarding.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The onboarding's notification step: turns the answer of the POST_NOTIFICATIONS prompt into the
 * state NotificationsFragment observes. Its only caller is NotificationsFragment.
 */
class NotificationsViewModel : ViewModel() {

    private val mutableState = MutableLiveData<NotificationState>()
    val state: LiveData<NotificationState> = mutableState

    /**
     * A grant moves on; a denial the system will not ask again (no rationale to show) offers the
     * settings screen; a denial that may still be asked again leaves the user on the step.
     */
    fun permissionResult(granted: Boolean, shouldShowRationale: Boolean) {
        mutableState.value = when {
            granted -> NotificationState.Granted
            !shouldShowRationale -> NotificationState.Denied
            else -> NotificationState.AskAgain
        }
    }
}

enum class NotificationState {
    Granted,
    Denied,
    AskAgain
}
