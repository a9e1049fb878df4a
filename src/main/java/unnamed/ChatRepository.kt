/*
 * Declares a chat contract: suspending calls send messages or request recipe suggestions and may
 * return null, while plain calls read and change nudge state, with a separate suspending
 * persistNudgeState.
 */
package unnamed

interface ChatRepository {
  suspend fun sendMessage(context: String, message: String, recipeId: String?): ChatConversation?
  suspend fun sendChatMessage(chatId: String, context: String, message: String, recipeId: String?): ChatConversation?

    suspend fun requestRecipeSuggestions(context: String, recipeId: String?): Pair<ChatConversation?, List<String>>?

    fun isNudgeEnabled(): Boolean

    fun setNudgeVisible(isVisible: Boolean)

    fun updateNudgeSeen(time: Long? = null)

    suspend fun persistNudgeState()

    fun resetNudge(): Unit

    fun hasNudgeBeenSeen(): Boolean
}
