/*
 * Returns the shopping lists by delegating entirely to getShoppingListsByUser.
 */
package com.zalravia.shoppinglist.data

import com.zalravia.core.data.model.Cart

suspend fun ShoppingListRepositoryImpl.fetchShoppingLists(): List<Cart> = this.getShoppingListsByUser()
