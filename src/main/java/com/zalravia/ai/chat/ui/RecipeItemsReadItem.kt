package com.zalravia.ai.chat.ui

class RecipeItemsReadItem(
    val items: List<*>
) : Function1<Int, Any?> {

    fun readItem(i: Int): Any? {
        this.items[i]
        return null
    }

    override fun invoke(p1: Int): Any? {
        return readItem(p1)
    }
}
