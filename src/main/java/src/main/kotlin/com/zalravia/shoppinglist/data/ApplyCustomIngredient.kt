package com.zalravia.shoppinglist.data

import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.data.model.Cart

/**
 * Returns null when no cart item has ingredientId. Otherwise it edits the item locally and then
 * pushes it to Firebase.
 */
suspend fun ShoppingListRepositoryImpl.applyCustomIngredient(
    cart: Cart,
    ingredientId: String,
    name: String?,
    unit: String?
): Unit? {
    var existingItem = cart.items.find { it.ingredientId == ingredientId }
    existingItem = this.shoppingListDatabase.editCustomIngredient(existingItem ?: return null, name, unit)
    MyFirebaseDatabase(null, cart.firebaseId).run {
        saveItems(listOf(existingItem))
        removeAllListeners()
    }
    return Unit
}
