/*
 * Pairs a deferred deep link's value with its subValue; both are required.
 */
package com.zalravia.core.data.model.deeplink

data class DeferredDeepLinkPayload(
    val value: String,
    val subValue: String
)
