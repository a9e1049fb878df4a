/*
 * Backs the profile settings screen by reading the locally stored UserSettings through the
 * inherited realm and publishing display data or errors as ProfileSettingsState. Account deletion
 * calls the account webservice on a single-threaded IO dispatcher and reports back only when it
 * fails. Logout clears local user data and reminders, then resets week, subscription, analytics
 * and purchase state.
 */
package com.zalravia.app.zalravia.fragments.profile.settings

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.facebook.AccessToken
import com.zalravia.app.zalravia.misc.launchSingleThreadIoDispatcher
import com.zalravia.app.zalravia.misc.setValueInMainScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.mealplanner.WeekHelper
import com.zalravia.network.webservice.mealplanner.subscription.WebserviceMealplannerSubscription
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logOutWith
import kotlinx.coroutines.launch
import unnamed.AnalyticsState
import unnamed.MealplanReminder
import unnamed.ProfileSettingsState
import unnamed.UserSettingsLogout

class ProfileSettingsViewModel internal constructor(
    private val webserviceAccount: WebserviceAccount,
    private val webserviceMealplannerSubscription: WebserviceMealplannerSubscription,
    private val weekHelper: WeekHelper,
    private val analytics: Analytics,
    private val analyticsState: AnalyticsState,
    private val userSettingsLogout: UserSettingsLogout,
    private val mealplanReminder: MealplanReminder
) : BaseViewModel() {
    /**
     * Kept private and mutable here; the view only sees the read-only state.
     */
    private val stateChannel = MutableLiveData<ProfileSettingsState>()

    val state: LiveData<ProfileSettingsState> = stateChannel

    fun deleteAccount() {
        launchSingleThreadIoDispatcher(viewModelScope) {
            // On success no state is emitted and only analytics are updated. A failure is posted
            // through the main scope because LiveData values must be set on the main thread.
            if (webserviceAccount.deleteAccount()) {
                analytics.trackAccountDeleted()
                analytics.reset()
            } else {
                stateChannel.setValueInMainScope(ProfileSettingsState.Error)
            }
        }
    }

    fun getSettings(): UserSettings {
        return UserSettings.getUserSettings(realm)
    }

    fun initUser() {
        val settings = UserSettings.getUserSettings(realm)
        // With invalid settings nothing is posted, so the screen keeps its previous state.
        if (!settings.isValid) return
        viewModelScope.launch {
            // For example, firstName "Ana" and an empty lastName give "Ana ", which trims to
            // "Ana".
            stateChannel.value = ProfileSettingsState.UserInfo(
                (settings.firstName + " " + settings.lastName).trim(),
                settings.email,
                !settings.loggedInEmail
            )
        }
    }

    fun logout(activity: Activity) {
        viewModelScope.launch {
            val settings = UserSettings.getUserSettings(realm)
            // Worked out before settings.reset() below changes the settings. The email flag wins;
            // otherwise a current Facebook access token means "facebook", and anything else is
            // reported as "google".
            val activeProvidor = when {
                settings.loggedInEmail -> "email"
                AccessToken.getCurrentAccessToken() != null -> "facebook"
                else -> "google"
            }
            userSettingsLogout.clear()
            realm.y1 {
                settings.reset()
                mealplanReminder.cancel()
            }
            weekHelper.emitCurrentWeek()
            webserviceMealplannerSubscription.resetSubscribed()
            analytics.trackLogout(activeProvidor)
            analyticsState.reset()
            // Both callbacks are empty, so the purchases SDK's logout result and any error are
            // ignored.
            Purchases.sharedInstance.logOutWith(
                {}, {}
            )
        }
    }
}
