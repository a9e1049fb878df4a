/*
 * Drives the password-change flow. changePassword checks the new password's length, then calls
 * UserRepository in viewModelScope and publishes Loading, one result state and finally Idle
 * through uiState. openResetPassword loads the current user on the injected dispatcher and passes
 * the email to NavigationController.
 */
package com.zalravia.profile.edit.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.misc.isShortString
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import unnamed.um0

class EditPasswordViewModel(
    private val analytics: Analytics,
    private val navigationController: NavigationController,
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher = um0.b()
) : ViewModel() {
    /**
     * Kept private and mutable; uiState exposes the same object read-only to the fragment.
     */
    private val state = MutableLiveData<EditPasswordState>()
    val uiState: LiveData<EditPasswordState> = state

    fun changePassword(currentPassword: String, newPassword: String) {
        // Tracked on every attempt, including attempts rejected below as too short.
        analytics.trackPasswordChange()
        if (newPassword.isShortString()){
            // Set synchronously without a coroutine, so the caller must be on the main thread, as
            // the fragment's click and editor callbacks are.
            state.value = EditPasswordState.PasswordTooShort
            return
        }


        viewModelScope.launch {
            state.setValueInMainScope(EditPasswordState.Loading)
            when (userRepository.changePassword(currentPassword, newPassword)) {
                is WebserviceAccount.Result.Success -> {
                    state.setValueInMainScope(EditPasswordState.Success)
                }
                is WebserviceAccount.Result.NetworkError -> {
                    state.setValueInMainScope(EditPasswordState.NetworkError)
                }
                is WebserviceAccount.Result.WrongCredentials -> {
                    state.setValueInMainScope(EditPasswordState.WrongCredentials)
                }
            }
            // Idle follows every result so the fragment restores the form after the result's error
            // or dialog.
            state.setValueInMainScope(EditPasswordState.Idle)
        }
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }

    fun openResetPassword() {
        viewModelScope.launch(dispatcher) {
            val user = userRepository.getUser()
            navigationController.openResetPassword(user.email, true)
        }
    }
}
