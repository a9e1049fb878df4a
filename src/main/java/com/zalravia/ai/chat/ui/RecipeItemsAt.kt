/*
 * Returns, for a list position, block's result given that position and the element stored there.
 */
package com.zalravia.ai.chat.ui

class RecipeItemsAt(
    val block: Function2<Int, Any?, Any?>,
    val items: List<*>
) : Function1<Int, Any?> {

    fun itemAt(i: Int): Any? {
        return this.block.invoke(i, this.items[i])
    }

    override fun invoke(index: Int): Any? {
        return itemAt(index)
    }
}
