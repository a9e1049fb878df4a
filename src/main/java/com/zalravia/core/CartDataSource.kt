/*
 * Declares the callbacks through which a cart's items, title, color and deletion are reported to a
 * listener.
 */
package com.zalravia.core

import com.zalravia.core.data.model.CartItem

abstract class CartDataSource {
    interface CartListener {
        fun onItemsUpdated(items: List<CartItem>)
        fun onTitleUpdated(title: String)
        fun onColorChanged(color: String)
        fun onCartDeleted()
    }
}
