/*
 * Holds one page of chats with suggested questions, and reads links from the "_links" key.
 */
package com.zalravia.core.data.model.ai

import com.google.gson.annotations.SerializedName
import com.zalravia.core.data.model.Links

data class ChatsResponse(
    @SerializedName("_links")
    val links: Links? = null,
    val limit: Int,
    val total: Int,
    val results: List<ChatResponse>,
    val suggestedQuestions: List<String>,
)
