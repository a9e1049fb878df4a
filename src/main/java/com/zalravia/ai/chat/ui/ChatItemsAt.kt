package com.zalravia.ai.chat.ui

/**
 * Maps a position to block's result for the element at that position.
 */
class ChatItemsAt(
    val block: Function2<Int, Any?, Any?>,
    val items: List<*>
) : Function1<Int, Any?> {

    fun itemAt(i: Int): Any? {
        val function2 = this.block
        // Passes both the position and its element to block; an out-of-range i throws.
        return function2.invoke(i, this.items[i])
    }

    override fun invoke(p1: Int): Any? {
        return itemAt(p1)
    }
}
