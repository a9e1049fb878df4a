/*
 * Checks the email and then the password locally, and only if both pass calls
 * accountRepository.login, whose callback maps each LoginResponse to an EmailLoginState on the
 * LiveData the screen observes. Validation failures are set synchronously, while the Loading state
 * and every state after it are posted through setValueInMainScope from IO coroutines. On success,
 * favorites and the account are synced before Navigate is emitted.
 */
package com.zalravia.app.zalravia.fragments.profile.emaillogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.misc.isShortString
import com.zalravia.core.misc.isValidEmail
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.FavoriteRepository

class EmailLoginViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    private val favoriteRepository: FavoriteRepository,
    private val userRepository: UserRepository
) : ViewModel() {
    private val mutableState = MutableLiveData<EmailLoginState>()
    val state: LiveData<EmailLoginState> = mutableState

    fun login(email: String, password: String) {
        // Tracked before validation, so attempts rejected locally are counted as started too.
        analytics.trackLoginStarted(false, "email")

        // The email is checked first, so input with both a bad email and a short password yields
        // only InvalidEmail; assigning value directly means login must be called on the main
        // thread.
        if (!email.isValidEmail()) {
            mutableState.value = EmailLoginState.InvalidEmail
            return
        }
        if (password.isShortString()) {
            mutableState.value = EmailLoginState.PasswordTooShort
            return
        }

        viewModelScope.launch(Dispatchers.IO) {

            mutableState.setValueInMainScope(EmailLoginState.Loading)
            accountRepository.login(email, password) {
                // The callback starts its own IO coroutine, so the sync and load calls below can
                // suspend or block without touching the caller's thread.
                viewModelScope.launch(Dispatchers.IO) {
                    when (it) {
                        is WebserviceAccount.LoginResponse.Success -> {
                            // Both syncs finish before Navigate is posted, so the next screen sees
                            // synced favorites and account data.
                            favoriteRepository.syncFavorites()
                            accountRepository.syncAccount()
                            mutableState.setValueInMainScope(EmailLoginState.Navigate)
                            // The user is loaded after Navigate, so the completion event may be
                            // tracked after the screen has already moved on.
                            val loadedUser = userRepository.loadUser()
                            analytics.trackLoginCompleted(false, "email", loadedUser)
                        }
                        is WebserviceAccount.LoginResponse.InvalidCredentials -> {
                            mutableState.setValueInMainScope(EmailLoginState.WrongCredentials)
                        }
                        is WebserviceAccount.LoginResponse.NetworkError -> {
                            mutableState.setValueInMainScope(EmailLoginState.Dialog)
                        }
                        is WebserviceAccount.LoginResponse.ServerError -> {
                            mutableState.setValueInMainScope(EmailLoginState.Dialog)
                        }

                    }
                    // Emitted after every response, errors included
                    mutableState.setValueInMainScope(EmailLoginState.Form)
                }

            }
        }
    }

}
