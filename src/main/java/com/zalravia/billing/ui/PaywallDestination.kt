/*
 * Defines a closed set of seven paywall variants as serializable singletons, so a `when` over them
 * can be exhaustive and kotlinx.serialization can encode and decode each one.
 */
package com.zalravia.billing.ui

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
sealed class PaywallDestination {

    /**
     * As a data object, each variant has a single instance and prints as its own name.
     */
    @Keep
    @Serializable
    data object RecipePaywall : PaywallDestination()

    @Keep
    @Serializable
    data object LavitaPaywall : PaywallDestination()

    @Keep
    @Serializable
    data object TrialPaywall : PaywallDestination()

    @Keep
    @Serializable
    data object SecondPaywall : PaywallDestination()

    @Keep
    @Serializable
    data object ChatPaywall : PaywallDestination()

    @Keep
    @Serializable
    data object ProPaywall : PaywallDestination()

    @Keep
    @Serializable
    data object ProUpgradePaywall : PaywallDestination()
}
