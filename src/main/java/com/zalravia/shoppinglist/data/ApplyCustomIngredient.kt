/*
 * Saves a new custom title and amount for one cart item locally, then pushes it to the cart's
 * remote database; returns null when no item has the ingredient id.
 */
package com.zalravia.shoppinglist.data

import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.data.model.Cart

suspend fun ShoppingListRepositoryImpl.applyCustomIngredient(
    cart: Cart,
    ingredientId: String,
    name: String?,
    unit: String?
): Unit? {
    var existingItem = cart.items.find { it.ingredientId == ingredientId } ?: return null
    // A null name or unit keeps the item's current one.
    existingItem = this.shoppingListDatabase.updateCustomIngredient(existingItem, name ?: existingItem.customTitle, unit ?: existingItem.customAmount)
    MyFirebaseDatabase(null, cart.firebaseId).run {
        // Pushes the item returned by updateCustomIngredient, not the one first found.
        saveItems(listOf(existingItem))
        removeAllListeners()
    }
    return Unit
}
