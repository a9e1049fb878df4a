/*
 * Runs an email signup in stages: submitName checks and stores the names, continueToPassword
 * checks the email format and asks the web service whether the address is free before storing it,
 * and signUp sends the stored names and email with a password to the account repository. Results
 * go out on three LiveData streams: state for validation and navigation outcomes, events for
 * one-off email-check notices, and steps for the progress of the signup request. signUp reads
 * firstName, lastName and email from earlier calls, so they are empty strings unless set first.
 */
package com.zalravia.app.zalravia.fragments.profile.emailsignup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.misc.isEmpty
import com.zalravia.core.misc.isShortString
import com.zalravia.core.misc.isValidEmail
import com.zalravia.core.misc.launchSingleThreadIo
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.webservice.WebserviceAccount
import unnamed.AccountRepository
import unnamed.FavoriteRepository
import unnamed.SignupRequest

class SignupViewModel(
    private val webserviceAccount: WebserviceAccount,
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    private val favoriteRepository: FavoriteRepository
) : ViewModel() {

    private val mutableState = MutableLiveData<SignupState>()
    val state = mutableState as LiveData<SignupState>

    private val mutableEvents = MutableLiveData<SignupEvent>()
    val events = mutableEvents as LiveData<SignupEvent>

    private val mutableSteps = MutableLiveData<SignupStep>()
    val steps = mutableSteps as LiveData<SignupStep>

    /**
     * firstName and lastName change only in submitName, after both pass validation; email also has
     * a public setter, and continueToPassword writes it when the address is available.
     */
    var firstName = ""
        private set
    var lastName = ""
        private set
    var email = ""

    fun isNameValid(name: String) = !isEmpty(name)

    fun isPasswordValid(password: String) = !isShortString(password)

    fun resetState() {
        mutableState.value = SignupState.Reset
    }

    fun submitName(firstName: String, lastName: String) {
        when {
            // The first name is checked before the last, so when both are invalid only
            // FirstNameInvalid is emitted and neither stored name changes.
            !isNameValid(firstName) -> mutableState.value = SignupState.FirstNameInvalid
            !isNameValid(lastName) -> mutableState.value = SignupState.LastNameInvalid
            else -> {
                this.firstName = firstName
                this.lastName = lastName
                mutableState.value = SignupState.NameAccepted
            }
        }
    }

    fun continueToPassword(email: String) {
        // A malformed address is rejected locally with EmailInvalid and no network call is made.
        if (!email.isValidEmail()) {
            mutableEvents.value = SignupEvent.EmailInvalid
            return
        }

        viewModelScope.launchSingleThreadIo {
            // PasswordValidated is emitted before the check and Done after any of the three
            // outcomes, so every request that passed the format check is bracketed by this pair.
            mutableEvents.setValueInMainScope(SignupEvent.PasswordValidated)

            val result = webserviceAccount.checkEmail(email)

            when (result) {
                is WebserviceAccount.EmailCheckResult.Available -> {
                    // The address is stored only when available; Taken or Error keeps the previous
                    // value.
                    this@SignupViewModel.email = email
                    mutableState.setValueInMainScope(SignupState.NavigateToPassword)
                }
                is WebserviceAccount.EmailCheckResult.Taken -> mutableEvents.setValueInMainScope(SignupEvent.EmailTaken)
                is WebserviceAccount.EmailCheckResult.Error -> mutableEvents.setValueInMainScope(SignupEvent.SignupError)
            }
            mutableEvents.setValueInMainScope(SignupEvent.Done)
        }
    }

    fun signUp(password: String, languagePreference: Boolean) {
        viewModelScope.launchSingleThreadIo {
            // Steps go NameStep before the request, then FinishStep on success or PasswordStep on
            // failure, then ProfileStep last in both cases.
            mutableSteps.setValueInMainScope(SignupStep.NameStep)
            val signupResponse = accountRepository.signUp(
                SignupRequest(
                    firstName,
                    lastName,
                    email,
                    password,
                    languagePreference
                )
            )

            // An empty response means the signup failed
            if (signupResponse.isNotEmpty()) {
                // On success, favorites are synced and the account refreshed one after another in
                // this coroutine, before the login is tracked and FinishStep is emitted.
                favoriteRepository.syncFavorites()
                accountRepository.refreshAccount()
                analytics.trackLogin(false, "email")
                mutableSteps.setValueInMainScope(SignupStep.FinishStep)
            } else {
                mutableSteps.setValueInMainScope(SignupStep.PasswordStep)
            }
            mutableSteps.setValueInMainScope(SignupStep.ProfileStep)
        }
    }
}
