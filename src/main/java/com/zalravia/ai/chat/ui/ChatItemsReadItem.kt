package com.zalravia.ai.chat.ui

class ChatItemsReadItem(
    val items: List<*>
) : Function1<Int, Any?> {

    fun readItem(i: Int): Any? {
        // The element is read and discarded; an out-of-range i still throws.
        this.items[i]
        return null
    }

    override fun invoke(p1: Int): Any? {
        return readItem(p1)
    }
}
