/*
 * Runs an email-and-password login: input is checked locally first, then the account repository is
 * called on the IO dispatcher, and its callback result becomes a LoginState emitted through state.
 * Validation failures return before any repository call. Each callback outcome sets its own state
 * and is then followed by HideLoading, after ShowLoading was set before the call.
 */
package com.zalravia.profile.account.login.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.tracking.model.AuthMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.FavoriteRecipeRepository
import unnamed.MutableEventFlow
import unnamed.StringSanitizer

class EmailLoginViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    private val favoriteRepository: FavoriteRecipeRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository,
) : ViewModel() {

    private val mutableState = MutableEventFlow<LoginState>()
    val state: LiveData<LoginState> = mutableState

    fun login(email: String, password: String) {

        // The click is tracked before validation, so attempts with invalid input are counted as
        // well.
        analytics.trackLoginClick(false, "email")

        if (!StringSanitizer.isValidEmail(email)) {
            mutableState.post(LoginState.EmailNotValid)
            return
        }
        if (StringSanitizer.isTooShort(password)) {
            mutableState.post(LoginState.PasswordTooShort)
            return
        }

        viewModelScope.launch(Dispatchers.IO) {

            mutableState.setValueInMainScope(LoginState.ShowLoading)
            accountRepository.loginEmailAccount(email, password) {
                // The callback result is handled in a new viewModelScope coroutine, which ties
                // this work to the ViewModel's lifetime so it is cancelled if the ViewModel is
                // cleared.
                viewModelScope.launch(Dispatchers.IO) {

                    when (it) {
                        is WebserviceAccount.LoginResult.Success -> {
                            // Success is emitted only after the match game reset and the account
                            // sync have run.
                            favoriteRepository.resetMatchGame()
                            accountRepository.syncAccount()
                            mutableState.setValueInMainScope(LoginState.Success)
                            val user = userRepository.getUser()
                            analytics.trackLogin(false, "email", user)
                            tracking.trackLogin(user.hashId, AuthMethod.PASSWORD, user.partnerId)
                        }
                        is WebserviceAccount.LoginResult.Error -> mutableState.setValueInMainScope(LoginState.Error)

                        is WebserviceAccount.LoginResult.ErrorInvalidPassword -> mutableState.setValueInMainScope(
                            LoginState.WrongPassword
                        )

                        is WebserviceAccount.LoginResult.UserNotFound -> mutableState.setValueInMainScope(LoginState.UserNotFound)
                    }
                    // This runs after every result branch, so the loading indicator is hidden
                    // whichever outcome was set.
                    mutableState.setValueInMainScope(LoginState.HideLoading)
                }
            }
        }
    }
}
