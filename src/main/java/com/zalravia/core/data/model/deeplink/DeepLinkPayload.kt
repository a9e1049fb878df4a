/*
 * Carries a deep link's campaign and media source as required strings.
 */
package com.zalravia.core.data.model.deeplink

data class DeepLinkPayload(
    val campaign: String,
    val mediaSource: String
)
