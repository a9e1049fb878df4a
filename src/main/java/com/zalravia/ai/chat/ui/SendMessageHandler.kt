/*
 * Routes a send. Anonymous users go to sign-up with CHAT_CREATE_ACCOUNT, users at the limit go
 * there with CHAT_LIMIT_REACHED, and everyone else sends the message with true.
 */
package com.zalravia.ai.chat.ui

import com.zalravia.ai.chat.ChatViewModel
import com.zalravia.tracking.model.AppScreenName

class SendMessageHandler(
    val uiState: Function0<ChatViewModel.ChatUiState>,
    val onSignUpAction: Function1<AppScreenName, Unit>,
    val onSend: Function2<String, Boolean, Unit>
) : Function1<String, Unit> {

    fun handleSend(message: String) {
        if (this.uiState.invoke().isAnonymous) {
            this.onSignUpAction.invoke(AppScreenName.CHAT_CREATE_ACCOUNT)
        } else {
            // uiState is invoked again, so the limit check reads a fresh state.
            if (this.uiState.invoke().isLimitReached) {
                this.onSignUpAction.invoke(AppScreenName.CHAT_LIMIT_REACHED)
            } else {
                this.onSend.invoke(message, true)
            }
        }
    }

    override fun invoke(message: String) {
        handleSend(message)
    }
}
