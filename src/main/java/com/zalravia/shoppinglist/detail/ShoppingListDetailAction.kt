/*
 * Defines the closed set of actions for the shopping list detail screen, each carrying the data
 * for one event: selecting, finding, adding, changing or deleting an item, or controlling the
 * bottom sheet. Because the class is sealed, a when over these actions can be exhaustive without
 * an else branch.
 */
package com.zalravia.shoppinglist.detail

import unnamed.ShoppingItem

sealed class ShoppingListDetailAction {
    data class ItemSelected(val title: String, val measures: List<ShoppingItem>) : ShoppingListDetailAction()
    /**
     * Pairs the matched items with the search query string.
     */
    data class ItemFound(val items: List<ShoppingItem>, val query: String) : ShoppingListDetailAction()

    /**
     * Called when the UI has to display the bottom sheet with the details of an item.
     */
    data class OpenBottomSheetWithItem(
            val title: String,
            val quantity: String,
            val measures: List<ShoppingItem>
    ) : ShoppingListDetailAction()

    data class AddCustomItem(
            val id: String,
            val title: String,
            val quantity: String
    ) : ShoppingListDetailAction()

    /**
     * Show an UNDO element when the item is added.
     */
    data class ShowUndoItemAdded(val id: String, val amount: String) : ShoppingListDetailAction()

    /**
     * As a data object it has no fields, so one instance serves every use and its toString prints
     * just the name.
     */
    data object ResetSearch : ShoppingListDetailAction()

    data object CloseBottomSheet : ShoppingListDetailAction()

    data class MeasureSelected(val measure: String) : ShoppingListDetailAction()

    data class DeleteItem(
            val id: String,
            val title: String
    ) : ShoppingListDetailAction()

    /**
     * Keeps the new id together with the old id, title and quantity, so the earlier values stay
     * available to an undo.
     */
    data class ShowUndoChanged(
            val newId: String,
            val oldId: String,
            val oldTitle: String,
            val oldQuantity: String
    ) : ShoppingListDetailAction()

    data class ChangeItem(
            val id: String,
            val title: String,
            val quantity: String
    ) : ShoppingListDetailAction()
}
