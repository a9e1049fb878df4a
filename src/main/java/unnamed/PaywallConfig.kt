package unnamed

import com.revenuecat.purchases.EntitlementInfo

/** What a paywall shows: the customer's entitlements and the packages on offer. */
data class PaywallConfig(
    val entitlements: List<EntitlementInfo> = emptyList(),
    val packages: List<PackageItem> = emptyList(),
)
