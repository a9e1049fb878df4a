package com.zalravia.core.data.model.billing

data class Experiment(
    val context: String? = null,
    val offeringId: String? = null,
    val platform: String? = null,
    val remoteConfigKey: String? = null
) {
    /**
     * Matches lowercase enum names such as "all"; a null context, "none" or uppercase values never
     * fit.
     */
    fun fitsContext(isOnboarding: Boolean = false): Boolean {
        // Experiment can have context ALL or onboarding only if it's onboarding
        return context == OfferingContext.ALL.name.lowercase() ||
                (context == OfferingContext.ONBOARDING.name.lowercase() && isOnboarding)
    }

    /**
     * Matching is case-sensitive.
     */
    fun fitsPlatform(): Boolean {
        // Experiment has no platform configured or it fits platform or both
        return platform == null || platform == "both" || platform == "android"
    }
}
