/*
 * Models the view model's output: Loading, or a fragment tag to show.
 */
package com.zalravia.shoppinglist

sealed class ShoppingListState {
    data object Loading : ShoppingListState()
    data class ShowFragment(val tag: String): ShoppingListState()
}
