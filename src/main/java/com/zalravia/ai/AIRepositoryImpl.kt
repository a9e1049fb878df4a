/*
 * Fetches, creates and updates recipe chat conversations through WebserviceAI on the injected
 * dispatcher. Each successful response is mapped into ChatConversation objects, and each error is
 * reported to AnalyticsTracker under the chat context before null or an empty list is returned. It
 * also keeps nudge badge state in SharedPreferences as a visibility flag and a last-seen
 * timestamp. persistNudgeState seeds that timestamp once from the newest message across all chats.
 * hasNudgeBeenSeen then compares the timestamp and a first-open time against fixed delays.
 */
package com.zalravia.ai

import android.content.SharedPreferences
import androidx.core.content.edit
import com.zalravia.core.data.model.network.Response
import com.zalravia.tracking.model.ErrorContext
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.ChatRepository
import unnamed.ChatConversation
import unnamed.MessageMapper
import unnamed.WebserviceAI

class AIRepositoryImpl(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val preferences: SharedPreferences,
    private val tracking: AnalyticsTracker,
    private val webserviceAI: WebserviceAI,
) : ChatRepository {
    override suspend fun requestRecipeSuggestions(
        recipeId: String,
        language: String?
    ): Pair<ChatConversation?, List<String>>? {
        return withContext(dispatcher) {
            when (val response = webserviceAI.getChat(recipeId, language)) {
                is Response.Error -> {
                    trackError(
                        code = response.code,
                        message = response.message ?: "Error getting chat by recipe id"
                    )
                    null
                }

                is Response.Success -> {
                    // Only the first chat in results is used; an empty list gives a null
                    // conversation while the suggested questions are still returned.
                    val chats = response.result.results.getOrNull(0)
                    val messages = chats?.let { chat ->
                        ChatConversation(
                            id = chat.id,
                            meaningfulRequests = chat.meaningfulRequests,
                            messages = chat.messages.map { MessageMapper.map(it) }
                        )
                    }
                    Pair(messages, response.result.suggestedQuestions)
                }
            }
        }
    }

    override suspend fun sendChatMessage(
        chatId: String,
        recipeId: String,
        language: String,
        message: String?
    ): ChatConversation? {
        return withContext(dispatcher) {
            // Continues an existing chat identified by chatId, whereas sendMessage below starts a
            // new one with createChat; both map the whole conversation returned by the server.
            when (val response = webserviceAI.updateChat(chatId, recipeId, language, message)) {
                is Response.Error -> {
                    trackError(
                        code = response.code,
                        message = response.message ?: "Error updating chat"
                    )
                    null
                }

                is Response.Success ->
                    ChatConversation(
                        id = response.result.id,
                        meaningfulRequests = response.result.meaningfulRequests,
                        messages = response.result.messages.map { MessageMapper.map(it) }
                    )
            }
        }
    }

    override suspend fun sendMessage(
        recipeId: String,
        language: String,
        message: String?
    ): ChatConversation? {
        return withContext(dispatcher) {
            when (val response = webserviceAI.createChat(recipeId, language, message)) {
                is Response.Error -> {
                    trackError(
                        code = response.code,
                        message = response.message ?: "Error creating chat"
                    )
                    null
                }

                is Response.Success ->
                    ChatConversation(
                        id = response.result.id,
                        meaningfulRequests = response.result.meaningfulRequests,
                        messages = response.result.messages.map { MessageMapper.map(it) }
                    )
            }
        }
    }

    /**
     * Reads false when the flag has never been written.
     */
    override fun isNudgeEnabled() = preferences.getBoolean(PREF_CHAT_BADGE_VISIBLE, false)

    override fun setNudgeVisible(isVisible: Boolean) {
        preferences.edit { putBoolean(PREF_CHAT_BADGE_VISIBLE, isVisible) }
    }

    override fun updateNudgeSeen(time: Long?) {
        // A null time stores the current wall-clock time instead.
        preferences.edit { putLong(PREF_NUDGE_TIMESTAMP, time ?: System.currentTimeMillis()) }
    }

    override suspend fun persistNudgeState() {
        withContext(dispatcher) {
            // Only initialise once, from the newest message of all chats
            if (nudgeTimestamp != -1L) return@withContext

            val messages = getAllChats().flatMap { it.messages }
            val latestMessage = messages.maxByOrNull { it.time }
            // With no messages, including when getAllChats failed and returned an empty list, 0 is
            // stored, so the later 12-day check measures from the epoch and passes.
            updateNudgeSeen(latestMessage?.time ?: 0)
        }
    }

    /**
     * Restarts the 12-day gap from now.
     */
    override fun resetNudge() = updateNudgeSeen(System.currentTimeMillis())

    override fun hasNudgeBeenSeen(): Boolean {
        // If FIRST_OPEN_MILLIS was never stored, the -1 default makes elapsedTime one more than
        // the current time, which passes the 3-day check. Example: a first open 2 days ago gives
        // false here.
        val elapsedTime = System.currentTimeMillis() - firstOpenMillis
        val requiredDelayForFirstNudge = 3.days.inWholeMilliseconds
        if (elapsedTime < requiredDelayForFirstNudge) return false

        val timeSinceLastNudge = System.currentTimeMillis() - nudgeTimestamp
        val requiredDelayForSubsequentNudge = 12.days.inWholeMilliseconds
        // The comparison is strict: a nudge seen exactly 12 days ago gives false, while 13 days
        // gives true. An unset timestamp of -1 always passes.
        return timeSinceLastNudge > requiredDelayForSubsequentNudge
    }

    /**
     * This key is only read in this class, never written.
     */
    private val firstOpenMillis: Long
        get() = preferences.getLong("FIRST_OPEN_MILLIS", -1L)

    private val nudgeTimestamp: Long
        get() = preferences.getLong(PREF_NUDGE_TIMESTAMP, -1L)

    /**
     * Not part of ChatRepository; persistNudgeState uses it to find the newest message across
     * every chat.
     */
    suspend fun getAllChats(): List<ChatConversation> {
        return withContext(dispatcher) {
            when (val response = webserviceAI.getAllChats()) {
                is Response.Error -> {
                    trackError(
                        code = response.code,
                        message = response.message ?: "Error fetching all chats"
                    )
                    emptyList()
                }

                is Response.Success -> response.result.results.map { chat ->
                    ChatConversation(
                        id = chat.id,
                        meaningfulRequests = chat.meaningfulRequests,
                        messages = chat.messages.map { MessageMapper.map(it) }
                    )
                }
            }
        }
    }

    /**
     * A missing code is sent as -1 and a missing message as an empty string.
     */
    private fun trackError(code: Int?, message: String?) {
        tracking.trackErrorOccurred(ErrorContext.CHAT, code ?: -1, message ?: "")
    }

    companion object {
        private const val PREF_CHAT_BADGE_VISIBLE = "chat_badge_visible"
        private const val PREF_NUDGE_TIMESTAMP = "nudge_timestamp"
    }
}
