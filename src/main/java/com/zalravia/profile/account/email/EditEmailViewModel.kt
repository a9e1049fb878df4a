/*
 * Holds the edit-email screen's state and sends the address change through UserRepository. The
 * user is loaded synchronously at construction to seed the state with the current address.
 * changeEmail flips the loading flag, awaits the repository, then sets exactly one outcome flag.
 * The UI reads these flags from state and calls clearErrors to reset them.
 */
package com.zalravia.profile.account.email

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.User
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EditEmailViewModel(
    private val analytics: Analytics,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val navigationController: NavigationController,
    private val preferences: SharedPreferences,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * runBlocking holds the constructing thread until getUser returns; it must run before uiState,
     * which reads user.email.
     */
    private val user: User = runBlocking { userRepository.getUser() }
    private val uiState = MutableStateFlow(EditEmailUiState(user.email))

    val state = uiState.asStateFlow()

    // Iterable user id stored in preferences, read on first use
    private val userId by lazy { loadIterableUserId() }
    /**
     * A missing or null entry both yield an empty string, which is then passed to changeEmail as
     * is.
     */
    private fun loadIterableUserId() = preferences.getString("ITERABLE_USER_ID_NEW", "") ?: ""

    fun changeEmail(
        email: String,
        password: String
    ) {
        analytics.trackChangeEmail()
        // The dispatcher defaults to Main but is injectable, so tests can run this coroutine on
        // their own dispatcher.
        viewModelScope.launch(dispatcher) {
            uiState.update { it.copy(isLoading = true) }
            // Each branch also clears isLoading. Earlier outcome flags are not reset here, so a
            // second attempt keeps old flags unless clearErrors ran first.
            when (val result = userRepository.changeEmail(password, email, userId)) {
                is WebserviceAccount.ExternalAccountResult.Error -> {
                    uiState.update { it.copy(isError = true, isLoading = false) }
                }
                is WebserviceAccount.ExternalAccountResult.ErrorInvalidPassword -> {
                    uiState.update { it.copy(isErrorInvalidPassword = true, isLoading = false) }
                }
                is WebserviceAccount.ExternalAccountResult.ErrorEmailInUse -> {
                    uiState.update { it.copy(isErrorEmailInUse = true, isLoading = false) }
                }
                is WebserviceAccount.ExternalAccountResult.Success -> {
                    uiState.update { it.copy(isSuccess = true, isLoading = false) }
                }
            }
        }
    }

    /**
     * Leaves email and isLoading untouched, so a call made while a request is in flight keeps the
     * spinner.
     */
    fun clearErrors() = uiState.update {
        it.copy(
            isError = false,
            isErrorInvalidPassword = false,
            isErrorEmailInUse = false,
            isSuccess = false
        )
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }

    /** The address is taken by an existing account: its owner logs in instead (EmailScreen's dialog). */
    fun login() {
        navigationController.openLogin()
    }

    data class EditEmailUiState(
        val email: String = "",
        val isError: Boolean = false,
        val isErrorEmailInUse: Boolean = false,
        val isErrorInvalidPassword: Boolean = false,
        val isLoading: Boolean = false,
        val isSuccess: Boolean = false
    )
}
