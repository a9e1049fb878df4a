/*
 * Copies raw map entries into a PaywallTheme, reading cta_key into cta and title_key into title.
 */
package com.zalravia.core.data.model.billing

fun Map<*, *>.toPaywallTheme(): PaywallTheme {
    return try {
        PaywallTheme(
            context = this["context"] as String?,
            cta = this["cta_key"] as String?,
            name = this["name"] as String?,
            image = this["image"] as String?,
            title = this["title_key"] as String?,
        )
    } catch (e: Exception) {
        // Any non-String value fails its cast and resets every field to null, which isEmpty then
        // reports as empty.
        PaywallTheme()
    }
}
