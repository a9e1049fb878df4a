/*
 * Defines the sealed set of events for editing a shopping list. DataLoaded carries the user,
 * ownership, title, member and cart data in one value, and the data objects signal state changes
 * without a payload.
 */
package com.zalravia.shoppinglist.edit

import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.FirebaseUser

sealed class EditEvent {

    data object ShowError : EditEvent()
    data object ShowLoading : EditEvent()
    data object HideLoading : EditEvent()
    data object ShoppingListUpdated : EditEvent()
    data class ShowShareInviteDialog(val inviteToken: String, val title: String) : EditEvent()
    data object ShowLoginRequiredDialog : EditEvent()
    data class DataLoaded(
        val selfUserId: String,
        val selfUserAvatar: String,
        val isOwner: Boolean,
        val title: String,
        val firebaseUsers: List<FirebaseUser>,
        val cart: Cart
    ) : EditEvent()
}
