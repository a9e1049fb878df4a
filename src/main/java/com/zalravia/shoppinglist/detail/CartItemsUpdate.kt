/*
 * Skips the repository write when the new items, mapped through toFirebaseCartListItem, equal the
 * current cart items in the same order; otherwise saves them and, unless the new list is empty,
 * refreshes the adapter items.
 */
package com.zalravia.shoppinglist.detail

import com.zalravia.core.data.model.CartItem
import kotlinx.coroutines.CoroutineScope

internal class CartItemsUpdate(
    private val items: List<CartItem>,
    private val model: ShoppingListDetailViewModel
) {

    internal suspend fun CoroutineScope.update() {
        if (
            items.map { it.toFirebaseCartListItem() } ==
            model.cart.items.map { it.toFirebaseCartListItem() }
        ) {
            return
        }
        model.mealPlanRepository.updateCartItems(model.cart, items)
        if (items.isNotEmpty()) {
            model.updateAdapterItems(forceUpdate = false, fromIngredientCheck = false)
        }
    }
}
