/*
 * Renders one row of the chat lazy list: it reads items[index] and dispatches on the ChatItem
 * subtype to a date, error, info, suggestions, bot message or user message composable. Callbacks
 * for the suggestions row and for links and recipes in bot messages are small handler objects
 * cached in the composer's remembered slots. Each is rebuilt only when one of its keys changes.
 * The caller's change flags, merged with composer checks, decide whether the row body runs or is
 * skipped. Replace groups with fixed keys nest in pairs so that the remembered slots line up on
 * every recomposition.
 */
package com.zalravia.ai.chat.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.zalravia.ai.chat.ChatViewModel
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName

import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.MutableState
import unnamed.StringResources

class ChatItemsRender(
    val items: List<ChatViewModel.ChatItem>,
    val onRetry: Function0<Unit>,
    val uiState: Function0<ChatViewModel.ChatUiState>,
    val suggestions: List<String>,
    val onSignUpAction: Function1<AppScreenName, Unit>,
    val onSend: Function2<String, Boolean, Unit>,
    val sent: MutableState<Boolean>,
    val isExpanded: Boolean,
    val onLink: Function2<String, Int, Unit>,
    val onRecipe: Function3<String, Int, Int, Unit>,
    val onFeedback: Function1<Any?, Unit>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    fun renderChatItem(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Compose change flags for the item scope and the index
        var dirty = if ((changed and 6) == 0) {
            changed or (if (composer.changed(itemScope)) 4 else 2)
        } else {
            changed
        }
        // The index works the same way in bits 0x30: 32 means changed, 16 means unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body may be skipped only when dirty and 0x93 equals 146. With changed 0 and nothing
        // changed, dirty is 2 or 16 = 18, and 18 and 0x93 is 18, so the body still runs. A skip
        // also needs bit 0x80 set by the caller.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(-1091073711, dirty, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            }
            // The index must be within items, otherwise the list read throws.
            val item = this.items[index]
            composer.startReplaceGroup(-1036153206)
            if (item is ChatViewModel.ChatItem.Date) {
                composer.startReplaceGroup(-1036175806)
                // The second argument is true only for the row at index 0.
                ChatDateItem(item.date, index == 0, composer, 0)
                composer.endReplaceGroup()
            } else {
                if (item is ChatViewModel.ChatItem.Error) {
                    composer.startReplaceGroup(-1035941415)
                    // Error rows take their text from a string resource and get onRetry as the
                    // retry action.
                    ChatErrorItem(StringResources.stringResource(R.string.chatbot_error_message, composer, 0), this.onRetry, composer, 0)
                    composer.endReplaceGroup()
                } else if (item is ChatViewModel.ChatItem.Info) {
                    composer.startReplaceGroup(-1035668615)
                    ChatBotMessageItem(StringResources.stringResource(item.text, composer, 0), null, false, false, null, null, null, composer, 0, 126)
                    composer.endReplaceGroup()
                } else if (item is ChatViewModel.ChatItem.Suggestions) {
                    composer.startReplaceGroup(-1035419375)
                    composer.startReplaceGroup(-2111609151)
                    // The cached value is reused unless uiState changed or the slot is still
                    // empty. GuestCheck reads uiState on each call, so the cached object still
                    // reports the current state.
                    var changedState = composer.changed(this.uiState)
                    var remembered = composer.rememberedValue()
                    if (changedState || remembered === Composer.Empty) {
                        remembered = GuestCheck(this.uiState)
                        composer.updateRememberedValue(remembered)
                    }
                    // The cast holds because this slot only ever stores a GuestCheck.
                    val isAnonymousProvider = remembered as Function0<Boolean>
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-2111605090)
                    changedState = composer.changed(this.uiState) or composer.changed(this.suggestions) or composer.changed(item)
                    remembered = composer.rememberedValue()
                    if (changedState || remembered === Composer.Empty) {
                        // Keyed on uiState, suggestions and this item, so a new Suggestions item
                        // produces a new source.
                        remembered = SuggestionsSource(this.uiState, this.suggestions, item)
                        composer.updateRememberedValue(remembered)
                    }
                    val suggestionsProvider = remembered as Function0<List<String>>
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-2111594594)
                    changedState = composer.changed(this.uiState) or composer.changed(this.onSignUpAction) or composer.changed(this.onSend)
                    remembered = composer.rememberedValue()
                    if (changedState || remembered === Composer.Empty) {
                        // Rebuilt when uiState or either callback changes, so sends always go
                        // through the current callbacks.
                        remembered = SendMessageHandler(this.uiState, this.onSignUpAction, this.onSend)
                        composer.updateRememberedValue(remembered)
                    }
                    val sendHandler = remembered as Function1<String, Unit>
                    composer.endReplaceGroup()
                    ChatSuggestionsItem(isAnonymousProvider, suggestionsProvider, sendHandler, this.sent, composer, 0)
                    composer.endReplaceGroup()
                } else if (item is ChatViewModel.ChatItem.Message) {
                    composer.startReplaceGroup(-1034161612)
                    // Only a sender of exactly "model" gets the bot layout; any other value is
                    // shown as a user message.
                    if (item.message.from == "model") {
                        composer.startReplaceGroup(-1034093939)
                        var text = item.message.text
                        // A null text is shown as an empty string rather than skipping the row.
                        if (text == null) {
                            text = ""
                        }
                        // The state value is read here, during composition, and passed down as a
                        // plain value.
                        val value = item.state.value
                        val expanded = this.isExpanded
                        composer.startReplaceGroup(-2111559044)
                        // Whether the index flags mark the index as changed
                        val indexFlags = (dirty and 0x70) xor 0x30
                        // The index is compared by the composer only when bit 0x40 is in its
                        // flags. Otherwise it counts as changed only when its bits are exactly 32.
                        // Bits 0x10 give indexFlags 32, which is not above 32, so the handler is
                        // kept unless onLink changed.
                        var changedState = composer.changed(this.onLink) or (indexFlags > 32 && composer.changed(index) || (dirty and 0x30) == 32)
                        var remembered = composer.rememberedValue()
                        if (changedState || remembered === Composer.Empty) {
                            // The handler keeps this row's index and reports it plus one.
                            remembered = LinkClickHandler(this.onLink, index)
                            composer.updateRememberedValue(remembered)
                        }
                        val linkHandler = remembered as Function1<String, Unit>
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-2111553846)
                        // The same index test keys the recipe handler, so both handlers are
                        // rebuilt together when the row index changes.
                        changedState = composer.changed(this.onRecipe) or (indexFlags > 32 && composer.changed(index) || (dirty and 0x30) == 32)
                        remembered = composer.rememberedValue()
                        if (changedState || remembered === Composer.Empty) {
                            remembered = RecipeClickHandler(this.onRecipe, index)
                            composer.updateRememberedValue(remembered)
                        }
                        val recipeHandler = remembered as Function2<String, Int, Unit>
                        composer.endReplaceGroup()
                        ChatBotMessageItem(text, value, false, expanded, linkHandler, recipeHandler, this.onFeedback, composer, 0, 4)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1033399260)
                        val text = item.message.text
                        ChatUserMessageItem(text ?: "", composer, 0)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-2111634279)
                    composer.endReplaceGroup()
                    // Any other ChatItem subtype closes an empty group and then throws, so each
                    // new subtype needs its own branch here.
                    throw NoWhenBranchMatchedException()
                }
            }
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing changed, so the row's previous output is kept.
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        renderChatItem(itemScope, index, composer, changed)
    }
}
