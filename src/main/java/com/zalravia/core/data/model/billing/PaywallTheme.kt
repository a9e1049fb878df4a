/*
 * Describes a paywall's title, image and CTA keys, and decides whether it applies in the current
 * context and has enough to show.
 */
package com.zalravia.core.data.model.billing

data class PaywallTheme(
    val context: String? = null,
    val cta: String? = null,
    val name: String? = null,
    val image: String? = null,
    val title: String? = null
) {
    /**
     * Example: "onboarding" matches only when isOnboarding is true, "all" always matches, and null
     * or any other value never matches.
     */
    fun fitsContext(isOnboarding: Boolean = false): Boolean {
        // Theme can have context ALL or onboarding only if it's onboarding
        return context == OfferingContext.ALL.name.lowercase() ||
                (context == OfferingContext.ONBOARDING.name.lowercase() && isOnboarding)
    }

    fun isEmpty(): Boolean {
        // Missing either image or title makes the theme empty, even if cta and name are set.
        return image.isNullOrEmpty() || title.isNullOrEmpty()
    }
}
