/*
 * Runs Facebook and Google sign-in for a sign-up screen and reports progress to observers of
 * uiState as UiEvent values. Callers start a provider through requestFacebookAccessToken or
 * requestGoogleAccessToken, which post ShowLoading and open that provider's login UI. They then
 * hand the provider's result to onFacebookLoginResult or onGoogleActivityResult. Those methods get
 * a token, pass it with isEnabled and isSubscriptionFlow to accountRepository, and on success
 * reset the match game, sync the account and refresh the user. They emit Success or Error, and
 * HideLoading after either one.
 */
package com.zalravia.profile.viewmodel

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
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
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.viewmodel.LaunchViewModel
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.tracking.model.AuthMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.DeepLinkRepository
import unnamed.FavoriteRecipeRepository
import unnamed.MutableEventFlow
import unnamed.SubscriptionRepository

open class SignUpViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    deepLinkRepository: DeepLinkRepository,
    private val favoriteRepository: FavoriteRecipeRepository,
    private val googleSignInOptions: GoogleSignInOptions,
    preferences: SharedPreferences,
    subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository
) : LaunchViewModel(
    deepLinkRepository,
    favoriteRepository = favoriteRepository,
    preferences = preferences,
    subscriptionRepository = subscriptionRepository,
    tracking = tracking,
    userRepository = userRepository
) {

    companion object

    /**
     * Code running on Dispatchers.IO emits through setValueInMainScope, and the other paths use
     * post.
     */
    private val _state = MutableEventFlow<UiEvent>()
    val uiState: LiveData<UiEvent> = _state

    /**
     * Passed unchanged, together with isSubscriptionFlow, to both repository login calls.
     */
    var isEnabled: Boolean = true
    var isSubscriptionFlow = false
        private set

    /**
     * Stays null until requestGoogleAccessToken runs, so the signOut after a failed Google login
     * is skipped if sign-in was not started through this instance.
     */
    private var googleSignInClient: GoogleSignInClient? = null

    /**
     * Asks the Graph API for the listed profile fields of the token's user. The callback passes
     * the possibly null JSON response and the raw token string to loginFacebook.
     */
    private fun requestFacebookProfile(accessToken: AccessToken) {
        val request = GraphRequest.newMeRequest(accessToken) { jsonObject, _ ->
            loginFacebook(jsonObject, accessToken.token)
        }
        val parameters = Bundle()
        parameters.putString("fields", "id,birthday,first_name,last_name,gender,email")
        request.parameters = parameters
        request.executeAsync()
    }

    fun showIdle() {
        _state.post(UiEvent.HideLoading)
    }

    fun showFailure() {
        _state.post(UiEvent.Error)
    }

    private fun loginFacebook(jsonObject: JSONObject?, facebookToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // A missing email becomes an empty string, so a null response and a profile without an
            // email both take the early exit. That exit only clears loading and emits no Error.
            val email = jsonObject?.optString("email", "") ?: ""
            if (jsonObject == null || email.isEmpty()) {
                _state.setValueInMainScope(UiEvent.HideLoading)
                return@launch
            }

            // Each result is handled in a new IO coroutine started inside the repository callback,
            // rather than in the coroutine that made the call.
            accountRepository.loginFacebookAccount(facebookToken, isEnabled, isSubscriptionFlow, { loginResult ->
                viewModelScope.launch(Dispatchers.IO) {
                    when (loginResult) {
                        is WebserviceAccount.LoginResult.Success -> {
                            favoriteRepository.resetMatchGame()
                            accountRepository.syncAccount()
                            userRepository.refreshUser()
                            tracking.trackLogin(loginResult.userResponse.hashId, AuthMethod.FACEBOOK, loginResult.userResponse.partnerId)
                            _state.setValueInMainScope(UiEvent.Success(loginResult.userResponse.hashId, loginResult.isSignUp))
                        }
                        else -> _state.setValueInMainScope(UiEvent.Error)
                    }
                    // Posted after Success or Error in both branches, so observers always get the
                    // outcome before loading is cleared.
                    _state.setValueInMainScope(UiEvent.HideLoading)
                }
            })
        }
    }

    fun onFacebookLoginResult(afterSubscription: Boolean, loginResult: LoginResult) {
        analytics.trackLogin(afterSubscription, "facebook")

        val accessToken = loginResult.accessToken

        // The backend login needs the email, so a declined email permission shows a dialog and
        // never requests the profile.
        if (accessToken.declinedPermissions.contains("email")) {
            _state.post(UiEvent.ShowFacebookEmailPermissionRequiredDialog)
        } else {
            requestFacebookProfile(accessToken)
        }
    }

    fun onGoogleActivityResult(afterSubscription: Boolean, resultCode: Int, data: Intent?) {
        // A cancelled or failed Google activity only clears loading and emits no Error.
        if (resultCode != Activity.RESULT_OK) {
            _state.post(UiEvent.HideLoading)
            return
        }
        _state.post(UiEvent.ShowLoading)
        viewModelScope.launch(Dispatchers.IO) {
            // The non-null assertion sits inside the try, so a missing ID token is handled the
            // same way as an ApiException: loading is hidden and the login stops.
            val idToken = try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                task.getResult(ApiException::class.java).idToken!!
            } catch (e: Exception) {
                e.printStackTrace()
                _state.setValueInMainScope(UiEvent.HideLoading)
                return@launch
            }

            accountRepository.loginGoogleAccount(idToken, isEnabled, isSubscriptionFlow, { loginResult ->
                viewModelScope.launch(Dispatchers.IO) {
                    when (loginResult) {
                        is WebserviceAccount.LoginResult.Success -> {
                            favoriteRepository.resetMatchGame()
                            accountRepository.syncAccount()
                            // Unlike the Facebook path, analytics and tracking use the stored user
                            // read after syncAccount, not the login response, and this read
                            // happens before refreshUser.
                            val user = userRepository.getUser()
                            analytics.trackLogin(afterSubscription, "google", user)
                            tracking.trackLogin(user.hashId, AuthMethod.GOOGLE, user.partnerId)
                            userRepository.refreshUser()
                            _state.setValueInMainScope(UiEvent.Success(loginResult.userResponse.hashId, loginResult.isSignUp))
                        }
                        else -> {
                            _state.setValueInMainScope(UiEvent.Error)
                            // Signing out clears the cached Google account, so a retry goes
                            // through the sign-in UI again.
                            googleSignInClient?.signOut()
                        }
                    }
                    _state.setValueInMainScope(UiEvent.HideLoading)
                }
            })
        }
    }

    fun requestFacebookAccessToken(
        fragment: Fragment,
        callbackManager: CallbackManager,
        facebookCallback: FacebookCallback<LoginResult>
    ) {
        viewModelScope.launch {
            _state.post(UiEvent.ShowLoading)
            val listOfPermission = listOf("public_profile", "email")
            LoginManager.getInstance().run {
                // The caller must forward the activity result to callbackManager, which then
                // delivers it to facebookCallback.
                registerCallback(callbackManager, facebookCallback)
                logInWithReadPermissions(fragment, callbackManager, listOfPermission)
            }
        }
    }

    fun requestGoogleAccessToken(fragment: Fragment) {
        viewModelScope.launch {
            _state.post(UiEvent.ShowLoading)
            // requireActivity throws if the fragment is not attached, and that exception would end
            // this coroutine before any intent is started.
            googleSignInClient = GoogleSignIn.getClient(fragment.requireActivity(), googleSignInOptions)
            val signInIntent = googleSignInClient?.signInIntent
            // request code 1 marks the Google sign-in result
            signInIntent?.let { fragment.startActivityForResult(it, 1) }
        }
    }
}
