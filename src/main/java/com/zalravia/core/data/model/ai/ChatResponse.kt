package com.zalravia.core.data.model.ai

// Data classes for responses
data class ChatResponse(
    val id: String,
    val accountId: String,
    val recipeId: String,
    val messages: List<Message>,
    val meaningfulRequests: Int
)
