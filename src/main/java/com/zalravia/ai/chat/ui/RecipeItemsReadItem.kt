/*
 * Reads the element at a position, throwing if out of range, and always returns null.
 */
package com.zalravia.ai.chat.ui

class RecipeItemsReadItem(
    val items: List<*>
) : Function1<Int, Any?> {

    fun readItem(i: Int): Any? {
        this.items[i]
        return null
    }

    override fun invoke(index: Int): Any? {
        return readItem(index)
    }
}
