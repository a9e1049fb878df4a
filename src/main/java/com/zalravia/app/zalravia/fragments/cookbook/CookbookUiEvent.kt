/*
 * UI events that CookbookViewModel emits and CookbookFragment turns into loading, success or
 * closing-error screens.
 */
package com.zalravia.app.zalravia.fragments.cookbook

sealed class CookbookUiEvent {
    data object ShowLoading : CookbookUiEvent()
    data object HideLoading : CookbookUiEvent()
    data object Success : CookbookUiEvent()
    data object ShowErrorAndClose : CookbookUiEvent()
    data object ShowInvalidCodeErrorAndClose : CookbookUiEvent()
}
