package unnamed

import com.zalravia.core.data.model.ai.ChatResponse
import com.zalravia.core.data.model.ai.ChatsResponse
import com.zalravia.core.data.model.network.Response

/**
 * The AI chats: [context] is the screen the chat starts from, [recipeId] the recipe it is about.
 */
interface WebserviceAI {
    suspend fun getAllChats(): Response<ChatsResponse>

    suspend fun getChat(context: String, recipeId: String?): Response<ChatsResponse>

    suspend fun createChat(context: String, message: String, recipeId: String?): Response<ChatResponse>

    suspend fun updateChat(chatId: String, context: String, message: String, recipeId: String?): Response<ChatResponse>
}
