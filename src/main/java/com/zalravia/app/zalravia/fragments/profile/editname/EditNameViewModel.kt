/*
 * Holds the edit-name screen state and performs the name update. On creation it reads the stored
 * user settings and emits Prefill. changeName checks the first name, then the last, and emits an
 * error for the first one that fails. Otherwise it runs a background block that emits Loading and
 * calls the web update. On success it saves the returned names and emits ShowInfo; on failure it
 * emits ShowError. Both outcomes end with Idle after a short pause.
 */
package com.zalravia.app.zalravia.fragments.profile.editname

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.app.zalravia.misc.isEmptyString
import com.zalravia.app.zalravia.misc.launchSingleThreadIoDispatcherWithRealm
import com.zalravia.app.zalravia.misc.setValueInMainScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.delay
import unnamed.EditNameState

class EditNameViewModel(
    private val webserviceAccount: WebserviceAccount,
    private val analytics: Analytics
) : BaseViewModel() {

    private val mutableState = MutableLiveData<EditNameState>()
    /**
     * Only this read-only view is exposed, so the fragment cannot push states itself.
     */
    val state: LiveData<EditNameState> = mutableState

    init {
        viewModelScope.launchSingleThreadIoDispatcherWithRealm {
            val userSettings = UserSettings.getUserSettings(it)
            mutableState.setValueInMainScope(EditNameState.Prefill(userSettings.firstName, userSettings.lastName))
        }
    }

    /**
     * The fragment's text watcher calls this too, so clearing and raising errors follow one rule.
     */
    fun isValidName(name: String) = !name.isEmptyString()

    fun changeName(firstName: String, lastName: String) {
        // Recorded on every call, including attempts rejected by the checks below.
        analytics.trackEditName()
        // The first name is checked first, so if both fields are empty only FirstNameError is
        // emitted.
        if (!isValidName(firstName)) {
            mutableState.value = EditNameState.FirstNameError
            return
        }

        if (!isValidName(lastName)) {
            mutableState.value = EditNameState.LastNameError
            return
        }

        viewModelScope.launchSingleThreadIoDispatcherWithRealm {
            val userSettings = UserSettings.getUserSettings(it)
            mutableState.setValueInMainScope(EditNameState.Loading)
            when (val updateResult = webserviceAccount.updateName(firstName, lastName)) {
                is WebserviceAccount.UpdateResult.Success -> {
                    it.executeTransaction {
                        // Stores the names returned in updateResult, not the typed arguments,
                        // inside a transaction on the same handle the settings were read from.
                        userSettings.firstName = updateResult.firstName
                        userSettings.lastName = updateResult.lastName
                    }
                    mutableState.setValueInMainScope(EditNameState.ShowInfo)
                }
                is WebserviceAccount.UpdateResult.Failure -> mutableState.setValueInMainScope(EditNameState.ShowError)
            }
            // Short pause before leaving the loading state
            delay(100L)
            // Reached after either outcome, so the loading view is always hidden once a dialog
            // state has been sent.
            mutableState.setValueInMainScope(EditNameState.Idle)
            analytics.trackNameChange(firstName, lastName)
        }
    }
}
