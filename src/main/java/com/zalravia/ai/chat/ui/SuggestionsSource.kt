/*
 * Supplies the suggestion list. Anonymous users get the fixed suggestions, and everyone else gets
 * the questions of item. For others the cast throws unless item is a ChatItem.Suggestions.
 */
package com.zalravia.ai.chat.ui

import com.zalravia.ai.chat.ChatViewModel

class SuggestionsSource(
    val uiState: Function0<ChatViewModel.ChatUiState>,
    val suggestions: List<String>,
    val item: ChatViewModel.ChatItem
) : Function0<List<String>> {

    override fun invoke(): List<String> {
        if (this.uiState.invoke().isAnonymous) {
            return this.suggestions
        }
        return (this.item as ChatViewModel.ChatItem.Suggestions).questions
    }
}
