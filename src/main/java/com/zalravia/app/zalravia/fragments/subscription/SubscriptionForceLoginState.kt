package com.zalravia.app.zalravia.fragments.subscription

import androidx.annotation.StringRes

/**
 * The states of the subscription forced login (SubscriptionForceLoginViewModel), as its screens
 * read them: the login start, the e-mail login and the name step of the registration.
 */
sealed class SubscriptionForceLoginState {
    /** A request runs: the screen shows its loading view. */
    data object Loading : SubscriptionForceLoginState()

    /** The request is over: the screen shows its form again. */
    data object Idle : SubscriptionForceLoginState()

    /** Logged in or registered, and the purchase restored to the account: the flow ends. */
    data object Success : SubscriptionForceLoginState()

    /** The server could not be reached or answered with an error. */
    data object NetworkError : SubscriptionForceLoginState()

    /** The e-mail login's password is wrong. */
    data object PasswordError : SubscriptionForceLoginState()

    /** No account exists for the e-mail login's address. */
    data object CredentialsError : SubscriptionForceLoginState()

    /** The e-mail address of a new account is not accepted (already in use). */
    data object EmailInvalid : SubscriptionForceLoginState()

    /** The registration failed. */
    data object RegistrationFailed : SubscriptionForceLoginState()

    /** The session of the social login expired. */
    data object SessionExpired : SubscriptionForceLoginState()

    /** A dialog about the failed request (the e-mail login shows the network error dialog). */
    data object ShowDialog : SubscriptionForceLoginState()

    /** The purchase restore failed: the billing error's title and message. */
    data class ShowError(@StringRes val titleRes: Int, @StringRes val messageRes: Int) : SubscriptionForceLoginState()
}
