/*
 * A chat message made of parts, a role and a time; its helpers pick the first part that carries
 * text or recipe ids.
 */
package unnamed

import com.zalravia.core.data.model.ai.Part

data class ChatMessage(
    val parts: List<Part>,
    val role: String,
    val time: Long,
) {
    val firstText: String?
        get() = parts.firstOrNull { it.text != null }?.text

    val firstRecipeIds: List<String>?
        get() = parts.firstOrNull { it.recipeIds != null }?.recipeIds

    val hasRecipeIds: Boolean
        get() = firstRecipeIds != null
}
