/*
 * One chat message: the sender role, its parts, its context and its creation time.
 */
package com.zalravia.core.data.model.ai

import java.util.Date

data class Message(
    val role: String,
    val parts: List<Part>,
    val context: ChatContext,
    val createdAt: Date
)
