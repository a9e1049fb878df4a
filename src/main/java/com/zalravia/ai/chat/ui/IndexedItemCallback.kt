/*
 * Wraps a (String, Int) callback as a String callback that passes the stored index plus one.
 */
package com.zalravia.ai.chat.ui

private class IndexedItemCallback(
    private val onIndexed: (String, Int) -> Unit,
    private val index: Int,
) : (String) -> Unit {
    override fun invoke(it: String) {
        this.onIndexed(it, index + 1)
    }
}
