package unnamed

import com.revenuecat.purchases.PackageType

/**
 * A subscription event's details: the Avo properties sent as they are, with the product and its
 * package type the trackers read beside them.
 */
data class SubscriptionProperties(
    val action: analytics.avo.SubscriptionProperties,
    val productId: String,
    val packageType: PackageType?,
)
