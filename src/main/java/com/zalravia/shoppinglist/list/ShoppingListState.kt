/*
 * Each variant is a UI instruction that ShoppingListFragment.handleState renders. Because the
 * class is sealed, that when must cover every variant, so adding one forces a matching branch.
 */
package com.zalravia.shoppinglist.list

import com.zalravia.core.data.model.Cart

sealed class ShoppingListState {
    data object Error : ShoppingListState()
    data object ShowLimitReachedDialog : ShoppingListState()
    data object ShowLoginRequiredDialog : ShoppingListState()

    data class ShowShareInviteDialog(
        val inviteToken: String,
        val title: String
    ) : ShoppingListState()

    data object ShowLoading : ShoppingListState()
    data object HideLoading : ShoppingListState()

    /**
     * Carries the lists together with the user's login status, id and avatar, which the fragment
     * hands to the adapter unchanged.
     */
    data class UpdateAdapter(
        val carts: List<Cart>,
        val isLoggedIn: Boolean,
        val userId: String,
        val userAvatar: String
    ) : ShoppingListState()

    data object SyncShoppingLists : ShoppingListState()
}
