package unnamed

/**
 * One AI chat as the chat screen shows it: its id, how many meaningful requests it has used and
 * its messages. Used by AIRepositoryImpl and ChatViewModel.
 */
data class ChatConversation(
    val id: String,
    val meaningfulRequests: Int,
    val messages: List<ChatMessage>
)
