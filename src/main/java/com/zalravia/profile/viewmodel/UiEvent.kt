/*
 * Lists the one-shot events a screen reacts to: loading toggles, an error, a success with sign-up
 * flag and a permission prompt.
 */
package com.zalravia.profile.viewmodel

sealed class UiEvent {
    data object HideLoading : UiEvent()
    data object ShowLoading : UiEvent()
    data object Error : UiEvent()
    data class Success(val hashId: String, val isSignUp: Boolean) : UiEvent()

    data object ShowFacebookEmailPermissionRequiredDialog : UiEvent()
}
