/*
 * Holds the state of a password-reset screen: the email to prefill and the outcome of a reset
 * request. Construction loads the current user and seeds the state with that email. resetPassword
 * records an analytics event, then in viewModelScope sets isLoading, awaits
 * accountRepository.resetPassword and maps each of the three lookup results onto one flag of
 * ResetPasswordUiState. resetError clears those flags, which resetPassword only ever sets.
 */
package com.zalravia.profile.account.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.User
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AccountRepository
import unnamed.DispatcherProvider

class PasswordResetViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    private val dispatcher: CoroutineDispatcher = DispatcherProvider.defaultDispatcher(),
    private val userRepository: UserRepository,
) : ViewModel() {
    // Loaded synchronously so the email field starts prefilled.
    private val user: User = runBlocking { userRepository.getUser() }
    /**
     * Property initializers run in declaration order, so user must be declared above this line.
     * email is only this initial value; no method here changes it afterwards.
     */
    private val _state = MutableStateFlow(ResetPasswordUiState(email = user.email))

    val state = _state.asStateFlow()

    /**
     * Keeps email and isLoading as they are. Call it before a retry, since resetPassword never
     * sets a flag back to false.
     */
    fun resetError() {
        _state.update {
            it.copy(
                isErrorUserNotFound = false,
                isError = false,
                isSuccess = false
            )
        }
    }

    /**
     * Sends the email argument, not state.email, so the address used is whatever the caller
     * passes, even if it differs from the prefilled one.
     */
    fun resetPassword(email: String) {
        analytics.trackResetPassword()
        viewModelScope.launch(dispatcher) {
            // Set inside the coroutine, so it becomes true only once the dispatcher runs the
            // block; each branch below clears it while setting its own flag.
            _state.update { it.copy(isLoading = true) }
            when (accountRepository.resetPassword(email)) {
                is WebserviceAccount.UserLookupResult.Success -> _state.update {
                    it.copy(
                        isLoading = false,
                        isSuccess = true
                    )
                }

                is WebserviceAccount.UserLookupResult.Error -> _state.update {
                    it.copy(
                        isLoading = false,
                        isError = true
                    )
                }

                is WebserviceAccount.UserLookupResult.ErrorUserNotFound -> _state.update {
                    it.copy(
                        isLoading = false,
                        isErrorUserNotFound = true
                    )
                }
            }
        }
    }

    /**
     * The defaults describe an idle screen with no email; the constructor always replaces email
     * with the loaded user's address.
     */
    data class ResetPasswordUiState(
        val email: String = "",
        val isError: Boolean = false,
        val isErrorUserNotFound: Boolean = false,
        val isLoading: Boolean = false,
        val isSuccess: Boolean = false
    )
}
