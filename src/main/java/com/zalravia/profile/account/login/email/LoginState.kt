/*
 * Lists each outcome the email login screen can receive: validation errors, server results, and
 * the loading show and hide toggles as separate states.
 */
package com.zalravia.profile.account.login.email

sealed class LoginState {
    data object EmailNotValid : LoginState()
    data object PasswordTooShort : LoginState()
    data object Success : LoginState()
    data object Error : LoginState()
    data object ShowLoading : LoginState()
    data object HideLoading : LoginState()
    data object WrongPassword : LoginState()
    data object UserNotFound : LoginState()
}
