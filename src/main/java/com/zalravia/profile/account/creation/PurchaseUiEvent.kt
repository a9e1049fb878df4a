/*
 * Defines the one-shot events a purchase screen reacts to: failure, loading toggles, and restore
 * outcomes, where the restore failure carries two Int values.
 */
package com.zalravia.profile.account.creation

sealed class PurchaseUiEvent {
    data object Error : PurchaseUiEvent()
    data object ShowLoading : PurchaseUiEvent()
    data object HideLoading : PurchaseUiEvent()
    data class RestorePurchaseError(val title: Int, val message: Int) : PurchaseUiEvent()
    data object RestorePurchaseSuccess : PurchaseUiEvent()
}
