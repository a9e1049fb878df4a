/*
 * Holds the state of a password-change screen and updates it from the result of one repository
 * call. changePassword records an analytics event, then in viewModelScope sets isLoading, awaits
 * userRepository.changePassword and maps each of the three result kinds onto one flag of an
 * immutable EditPasswordUiState, published through a read-only StateFlow. resetError clears the
 * outcome flags, which changePassword only ever sets.
 */
package com.zalravia.profile.account.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.DispatcherProvider

class EditPasswordViewModel(
    private val analytics: Analytics,
    private val dispatcher: CoroutineDispatcher = DispatcherProvider.defaultDispatcher(),
    private val userRepository: UserRepository,
) : ViewModel() {
    /**
     * Kept private so only this class changes the state; each change goes through update with
     * copy, replacing the whole state object.
     */
    private val _state = MutableStateFlow(EditPasswordUiState())

    val state = _state.asStateFlow()

    /**
     * Leaves isLoading alone. changePassword never clears an outcome flag, so without this call a
     * WrongPassword result followed by a Success would leave both isErrorWrongPassword and
     * isSuccess true.
     */
    fun resetError() {
        _state.update {
            it.copy(
                isErrorWrongPassword = false,
                isError = false,
                isSuccess = false
            )
        }
    }

    fun changePassword(currentPassword: String, newPassword: String) {
        // Tracked on every call, before the request and whatever its outcome.
        analytics.trackChangePassword()
        viewModelScope.launch(dispatcher) {
            // Stays true until one of the branches below clears it while setting its own flag.
            _state.update { it.copy(isLoading = true) }
            when (userRepository.changePassword(currentPassword, newPassword)) {
                is WebserviceAccount.PasswordChangeResult.Success -> _state.update {
                    it.copy(
                        isLoading = false,
                        isSuccess = true
                    )
                }

                is WebserviceAccount.PasswordChangeResult.Error -> _state.update {
                    it.copy(
                        isLoading = false,
                        isError = true
                    )
                }

                is WebserviceAccount.PasswordChangeResult.WrongPassword -> _state.update {
                    it.copy(
                        isLoading = false,
                        isErrorWrongPassword = true
                    )
                }
            }
        }
    }


    data class EditPasswordUiState(
        val isError: Boolean = false,
        val isErrorWrongPassword: Boolean = false,
        val isLoading: Boolean = false,
        val isSuccess: Boolean = false
    )
}
