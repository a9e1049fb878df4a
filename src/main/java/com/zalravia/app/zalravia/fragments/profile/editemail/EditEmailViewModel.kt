/*
 * Keeps the change-email screen's state and runs the update request. When created, it reads the
 * stored UserSettings on the Realm IO dispatcher and publishes an EmailPrefill. changeEmail checks
 * the address locally, then loads the settings for the access token, publishes Loading, calls the
 * account webservice and maps each result to a UI state, ending every request with Idle. On
 * success it rewrites the stored email, token and status in a Realm transaction and passes the
 * settings to analytics state.
 */
package com.zalravia.app.zalravia.fragments.profile.editemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.misc.isValidEmail
import com.zalravia.app.zalravia.misc.launchSingleThreadIoDispatcherWithRealm
import com.zalravia.app.zalravia.misc.setValueInMainScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AnalyticsState
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.core.webservice.WebserviceAccount.Result

class EditEmailViewModel(
    private val webserviceAccount: WebserviceAccount,
    private val analytics: Analytics,
    private val analyticsState: AnalyticsState
) : BaseViewModel() {

    /**
     * Only this class writes states; the fragment sees the read-only state below.
     */
    private val mutableState = MutableLiveData<EditEmailUiState>()
    val state: LiveData<EditEmailUiState> = mutableState

    init {
        viewModelScope.launchSingleThreadIoDispatcherWithRealm {
            // The helper supplies the Realm instance as it, and the settings are read on that
            // dispatcher's thread.
            val userSettings = UserSettings.getUserSettings(it)
            mutableState.setValueInMainScope(EditEmailUiState.EmailPrefill(userSettings.email))
        }
    }

    fun changeEmail(password: String, newEmail: String, iterableUserId: String) {
        // Tracked on every attempt, including ones the format check then rejects.
        analytics.trackEmailChange()

        if (!isValidEmail(newEmail)) {
            // Set directly on the caller's thread, with no Loading or Idle, so the form stays
            // visible and no request is made.
            mutableState.value = EditEmailUiState.EmailError
            return
        }

        viewModelScope.launchSingleThreadIoDispatcherWithRealm {
            val userSettings = UserSettings.getUserSettings(it)

            // Sent after the settings are loaded; one request publishes Loading, then its outcome,
            // then Idle.
            mutableState.setValueInMainScope(EditEmailUiState.Loading)
            val result = webserviceAccount.updateEmail(
                token = userSettings.accessToken,
                password = password,
                newEmail = newEmail,
                iterableUserId = iterableUserId
            )

            when (result) {
                is Result.Success -> {
                    // userSettings comes from the same Realm, so its fields must be changed inside
                    // this transaction.
                    it.executeTransaction {
                        userSettings.email = result.email
                        userSettings.accessToken = result.accessToken
                        userSettings.status = "register"
                    }

                    analyticsState.updateUserSettings(userSettings, null)

                    mutableState.setValueInMainScope(EditEmailUiState.RichContent)
                }

                is Result.NetworkError -> mutableState.setValueInMainScope(EditEmailUiState.NetworkError)
                is Result.InvalidPassword -> mutableState.setValueInMainScope(EditEmailUiState.PasswordError)
                is Result.EmailTaken -> mutableState.setValueInMainScope(EditEmailUiState.Message(newEmail))
            }

            // Runs after every result branch, so the progress indicator is never left showing.
            mutableState.setValueInMainScope(EditEmailUiState.Idle)
        }
    }

    /**
     * The fragment also calls this to decide when to clear the email field's error.
     */
    fun isValidEmail(email: String): Boolean = email.isValidEmail()
}
