/*
 * Sends a password reset request for an email and publishes its progress as LiveData.
 * resetPassword records an analytics event, rejects an invalid email before any network call, then
 * emits Loading, one state mapped from the webservice result, and finally Idle.
 */
package com.zalravia.app.zalravia.fragments.profile.passwordreset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.misc.isValidEmail
import com.zalravia.core.misc.launchSingleThreadIo
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.delay

class PasswordResetViewModel(
    private val webserviceAccount: WebserviceAccount,
    private val analytics: Analytics
) : ViewModel() {

    /**
     * Only this class writes the state; observers get it through the read-only state property.
     */
    private val mutableState = MutableLiveData<PasswordResetState>()

    val state: LiveData<PasswordResetState>
        get() = mutableState

    fun resetPassword(email: String) {
        analytics.trackPasswordReset()

        viewModelScope.launchSingleThreadIo {
            // An invalid email is still tracked, because tracking runs first, and it ends here
            // with neither Loading nor the later Idle.
            if (!email.isValidEmail()) {
                mutableState.setValueInMainScope(PasswordResetState.InvalidEmail)

                return@launchSingleThreadIo
            }
            mutableState.setValueInMainScope(PasswordResetState.Loading)

            // Failure maps to UnknownError and Error maps to Error; Success keeps the submitted
            // email.
            when (webserviceAccount.requestPasswordReset(email)) {
                is WebserviceAccount.Result.Success -> mutableState.setValueInMainScope(PasswordResetState.Success(email))
                is WebserviceAccount.Result.Failure -> mutableState.setValueInMainScope(PasswordResetState.UnknownError)
                is WebserviceAccount.Result.Error -> mutableState.setValueInMainScope(PasswordResetState.Error)
            }
            // return to idle shortly after the result
            delay(100)
            mutableState.setValueInMainScope(PasswordResetState.Idle)
        }
    }

}
