/*
 * Stores a recipe's new portion count for a cart locally, then pushes that recipe's items
 * remotely; returns null for a null cart or null items, keeping the local update.
 */
package com.zalravia.shoppinglist.data

import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.data.model.Cart

suspend fun ShoppingListRepositoryImpl.applyRecipePortionCount(
    cart: Cart?, recipeId: String, portionCount: Int
): Unit? = cart?.let {
    this.shoppingListDatabase.updatePortionCount(cart, recipeId, portionCount)
    val items = this.shoppingListDatabase.getItemsByRecipe(shoppingListId = cart.firebaseId, recipeId = recipeId) ?: return null
    MyFirebaseDatabase(null, cart.firebaseId).run {
        saveItems(items)
        removeAllListeners()
    }
    Unit
}
