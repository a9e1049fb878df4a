package unnamed

import com.revenuecat.purchases.EntitlementInfo

/**
 * The paywall screens' state held by BillingViewModel: loading, the packages on offer, the
 * customer's entitlements and the price of the selected package (calculatePrice).
 */
data class BillingUiState(
    val isLoading: Boolean = false,
    val packages: List<PackageItem> = emptyList(),
    val entitlements: List<EntitlementInfo> = emptyList(),
    val price: Int = 0,
)
