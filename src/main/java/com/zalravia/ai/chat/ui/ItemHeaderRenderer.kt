/*
 * Renders the chat header row in a lazy list and then sets the sent state to true. The header is
 * drawn only when the composer cannot skip it, and the state is written on each such run.
 */
package com.zalravia.ai.chat.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.MutableState

class ItemHeaderRenderer(
    val sent: MutableState<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {

    fun renderHeader(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when bit 1 of changed is clear, the 0x10 bit is set, and the composer is
        // already skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(54001689, changed, -1, "com.zalravia.ai.chat.ui.ChatContent.<anonymous>.<anonymous>.<anonymous> (ChatScreen.kt:432)")
            }
            ChatHeaderItem(false, composer, 0, 1)
            // Set after the header has been composed, so every pass that draws the header also
            // marks sent.
            this.sent.value = true
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        renderHeader(itemScope, composer, changed)
    }
}
