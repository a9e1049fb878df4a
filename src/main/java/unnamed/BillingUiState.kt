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
    /** Read by the rating sheet's offer (RecipeRatingOfferScreen): its button loads while a purchase runs or after it. */
    val isProcessingPurchase: Boolean = false,
    val isPurchaseCompleted: Boolean = false,
)
