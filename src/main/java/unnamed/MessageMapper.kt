package unnamed

import com.zalravia.core.data.model.ai.Message

/** Turns a chat message from the backend into the ChatMessage the chat screen shows. */
object MessageMapper {
    fun map(message: Message): ChatMessage = ChatMessage(
        parts = message.parts,
        role = message.role,
        time = message.createdAt.time
    )
}
