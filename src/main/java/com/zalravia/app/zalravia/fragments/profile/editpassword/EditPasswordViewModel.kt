/*
 * Runs the password change for EditPasswordFragment and reports progress through one LiveData of
 * EditPasswordState. changePassword records the attempt in analytics. It rejects a new password
 * that isShortString flags without calling the server. Otherwise it launches a coroutine that
 * posts Loading, calls WebserviceAccount.changePassword, posts a state for the result and then
 * Finished. On success, the returned access token replaces the one stored in the realm user
 * settings.
 */
package com.zalravia.app.zalravia.fragments.profile.editpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.misc.isShortString
import com.zalravia.app.zalravia.misc.setValueInMainScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.launch
import unnamed.EditPasswordState

class EditPasswordViewModel(
    private val webserviceAccount: WebserviceAccount,
    private val analytics: Analytics,
) : BaseViewModel() {

    /**
     * Only this class writes the state; the fragment observes it through the read-only state
     * property.
     */
    private val mutableState = MutableLiveData<EditPasswordState>()
    val state: LiveData<EditPasswordState> = mutableState

    fun changePassword(currentPassword: String, newPassword: String) {
        // Tracked before validation, so rejected short passwords are counted as attempts too.
        analytics.trackChangePassword()

        if (isShortString(newPassword)) {
            // Written directly with value on the caller's thread, which LiveData requires to be
            // the main thread, and neither Loading nor Finished follows on this path.
            mutableState.value = EditPasswordState.InvalidPassword
            return
        }

        // Read before the coroutine starts, and this same object is the one updated inside the
        // transaction.
        val userSettings = UserSettings.getUserSettings(realm)

        viewModelScope.launch {
            mutableState.setValueInMainScope(EditPasswordState.Loading)

            when (val response = webserviceAccount.changePassword(currentPassword, newPassword)) {
                is WebserviceAccount.ChangePasswordResult.Success -> {
                    // Only the Success branch writes to the realm; Error and WrongPassword leave
                    // the stored settings as they were.
                    realm.executeTransaction {
                        userSettings.accessToken = response.accessToken
                    }
                    mutableState.setValueInMainScope(EditPasswordState.Success)
                }
                is WebserviceAccount.ChangePasswordResult.Error -> {
                    mutableState.setValueInMainScope(EditPasswordState.Error)
                }
                is WebserviceAccount.ChangePasswordResult.WrongPassword -> {
                    mutableState.setValueInMainScope(EditPasswordState.WrongPassword)
                }
            }

            // Posted after whichever of the three result states came back, so the fragment gets
            // Finished right after the result state.
            mutableState.setValueInMainScope(EditPasswordState.Finished)
        }
    }

    /**
     * Looks the settings up again on each call; the fragment reads the email from it for the reset
     * screen.
     */
    fun getUserSettings(): UserSettings = UserSettings.getUserSettings(realm)
}
