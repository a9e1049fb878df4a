/*
 * Reports whether the current UI state is anonymous, reading uiState again on each call.
 */
package com.zalravia.ai.chat.ui

import com.zalravia.ai.chat.ChatViewModel

class GuestCheck(
    val uiState: Function0<ChatViewModel.ChatUiState>
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return this.uiState.invoke().isAnonymous
    }
}
