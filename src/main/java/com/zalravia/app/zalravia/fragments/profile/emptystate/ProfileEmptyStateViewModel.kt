/*
 * Signs the user in from the profile empty state through Facebook or Google and reports progress
 * to the UI through a single LiveData of ViewState. The Facebook flow starts in
 * requestFacebookAccessToken. The fragment's callback then leads into onFacebookLoginResult,
 * requestFacebookProfile and loginFacebook. The Google flow goes from requestGoogleAccessToken to
 * onGoogleActivityResult. Both hand a provider token to AccountRepository with the stored
 * afterSubscription flag, and on success sync favorites, call clearAccount, refresh the user and
 * emit LoggedIn followed by Idle.
 */
package com.zalravia.app.zalravia.fragments.profile.emptystate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.zalravia.app.zalravia.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AccountRepository
import unnamed.FavoriteRepository
import unnamed.SettingsStore

class ProfileEmptyStateViewModel(
        private val analytics: Analytics,
        private val termsHelper: SettingsStore,
        private val navigationController: NavigationController,
        private val accountRepository: AccountRepository,
        private val favoriteRepository: FavoriteRepository,
        private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Set only in requestGoogleAccessToken. If it is still null when a Google login fails, the
     * sign-out after the failure is skipped.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * Read by loginFacebook and by the Google backend login. The analytics calls use the
     * afterSubscription argument passed to each result handler instead, so this must be set before
     * a result arrives.
     */
    var afterSubscription = false

    /**
     * Most flows set Idle after LoggedIn or Failure, so the outcome appears as a passing value and
     * the resting state returns to Idle. The cancel, error and non-OK paths instead leave Failure
     * as the last value.
     */
    private val stateEvents = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = stateEvents

    /**
     * Read from the settings store on every access rather than kept here.
     */
    val privacyPolicyUrl: String
        get() = termsHelper.privacyPolicyUrl
    val termsOfUseUrl: String
        get() = termsHelper.termsOfUseUrl

    fun navigateBack() {
        navigationController.navigateBack()
    }

    /**
     * LoginManager is a shared instance, so each call registers facebookCallback on the given
     * callbackManager again before starting the login. Facebook delivers the outcome to that
     * callback, not to this method.
     */
    fun requestFacebookAccessToken(fragment: Fragment, callbackManager: CallbackManager, facebookCallback: FacebookCallback<LoginResult>) {
        viewModelScope.launch {
            stateEvents.value = ViewState.Loading
            val loginManager = LoginManager.getInstance()
            // onFacebookLoginResult later checks whether the email permission from this list was
            // declined.
            val permissions = listOf(
                    "public_profile", "email"
            )
            with(loginManager) {
                registerCallback(
                        callbackManager,
                        facebookCallback
                )
                logInWithReadPermissions(fragment, callbackManager, permissions)
            }
        }
    }

    fun requestGoogleAccessToken(fragment: Fragment) {
        viewModelScope.launch {
            stateEvents.value = ViewState.Loading
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(fragment.getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build()
            // Kept in the field so onGoogleActivityResult can sign out after a failed backend
            // login.
            googleSignInClient = GoogleSignIn.getClient(fragment.requireActivity(), gso)
            val signInIntent = googleSignInClient?.signInIntent
            if (signInIntent != null) {
                // Uses request code 1. onGoogleActivityResult does not check the code, so the
                // caller decides which results reach it.
                fragment.startActivityForResult(signInIntent, 1)
            }
        }
    }

    fun onFacebookLoginResult(afterSubscription: Boolean, loginResult: LoginResult) {
        // Login is tracked as soon as Facebook returns, before the profile request or backend
        // login. The Google flow tracks only after a successful backend login.
        analytics.trackLogin(afterSubscription, "facebook")
        loginResult.accessToken.let {
            // The user declined to share the email address
            if (it.declinedPermissions.contains("email")) {
                stateEvents.value = ViewState.EmailMissing
            } else {
                requestFacebookProfile(it)
            }
        }
    }

    /**
     * Requests the listed profile fields from the Graph API asynchronously. The response JSON,
     * which may be null, and the raw token string go to loginFacebook.
     */
    fun requestFacebookProfile(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(
                accessToken
        ) { jsonObject, _ ->
            loginFacebook(jsonObject, accessToken.token)
        }
        val parameters = Bundle()
        parameters.putString(
                "fields",
                "id,birthday,first_name,last_name,gender,email"
        )
        request.parameters = parameters
        request.executeAsync()
    }

    fun loginFacebook(jsonObject: JSONObject?, facebookToken: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            // optString returns the "" default when the field is absent, so both a missing email
            // and an empty one stop here with Idle and no Failure.
            if (jsonObject == null ||
                    jsonObject.optString("email", "").isNullOrEmpty()
            ) {
                // Uses setValueInMainScope because this coroutine runs on Dispatchers.IO, where
                // LiveData.value cannot be assigned.
                stateEvents.setValueInMainScope(ViewState.Idle)
                return@launch
            }
            accountRepository.loginWithFacebook(
                    facebookToken,
                    afterSubscription
            ) { loginResponse: WebserviceAccount.AccountResponse ->
                viewModelScope.launch(Dispatchers.IO) {
                    // Favorite sync, account clearing and user refresh run in this order before
                    // LoggedIn carries the returned user's hashId. Any response other than Success
                    // maps to Failure.
                    if (loginResponse is WebserviceAccount.AccountResponse.Success) {
                        favoriteRepository.syncFavorites()
                        accountRepository.clearAccount()
                        userRepository.refreshUser()
                        stateEvents.setValueInMainScope(ViewState.LoggedIn(loginResponse.user.hashId))
                        stateEvents.setValueInMainScope(ViewState.Idle)
                    } else {
                        stateEvents.setValueInMainScope(ViewState.Failure)
                        stateEvents.setValueInMainScope(ViewState.Idle)
                    }
                }
            }
        }
    }

    fun onFacebookTokenRequestCancel() {
        viewModelScope.launch {
            // Setting Idle then Failure leaves Failure as the current value, the reverse of the
            // order used after a backend login.
            stateEvents.value = ViewState.Idle
            stateEvents.value = ViewState.Failure
        }
    }

    fun onFacebookTokenRequestError() {
        viewModelScope.launch {
            stateEvents.value = ViewState.Idle
            stateEvents.value = ViewState.Failure
        }
    }

    fun onGoogleActivityResult(afterSubscription: Boolean, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Loading is set directly because this line still runs on the caller's thread, before
            // the switch to IO.
            stateEvents.value = ViewState.Loading
            viewModelScope.launch(Dispatchers.IO) {
                // Any failure here, including an ApiException from getResult or a null idToken
                // tripping !!, sets only Idle and no Failure, so the UI simply stops loading.
                val idToken = try {
                    val task =
                            GoogleSignIn.getSignedInAccountFromIntent(data)
                    val account = task.getResult(ApiException::class.java)
                    account.idToken!!
                } catch (e: Exception) {
                    stateEvents.setValueInMainScope(ViewState.Idle)
                    return@launch
                }
                // The login uses the stored flag, the analytics event the passed one
                accountRepository.loginWithGoogle(
                        idToken,
                        this@ProfileEmptyStateViewModel.afterSubscription
                ) { loginResponse: WebserviceAccount.AccountResponse ->
                    viewModelScope.launch(Dispatchers.IO) {
                        if (loginResponse is WebserviceAccount.AccountResponse.Success) {

                            // Unlike the Facebook path, the user is fetched before refreshing so
                            // the analytics event can carry it.
                            favoriteRepository.syncFavorites()
                            accountRepository.clearAccount()
                            val user = userRepository.fetchUser()
                            analytics.trackLogin(afterSubscription, "google", user)
                            userRepository.refreshUser()
                            stateEvents.setValueInMainScope(ViewState.LoggedIn(loginResponse.user.hashId))
                        } else if (loginResponse is WebserviceAccount.AccountResponse.Error) {
                            stateEvents.setValueInMainScope(ViewState.Failure)
                            // Signs the Google client out after a backend Error, so the Google
                            // session does not outlast the failed login.
                            googleSignInClient?.signOut()
                        }
                        // Runs after either branch, and is the only state set for a response that
                        // is neither Success nor Error.
                        stateEvents.setValueInMainScope(ViewState.Idle)
                    }
                }
            }
        } else {
            // A non-OK result code, such as the user backing out of the account picker, ends with
            // Failure as the current value.
            stateEvents.value = ViewState.Idle
            stateEvents.value = ViewState.Failure
        }
    }
}
