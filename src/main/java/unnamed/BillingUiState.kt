package unnamed

import com.revenuecat.purchases.EntitlementInfo
import com.zalravia.core.data.model.billing.PaywallTheme

/**
 * The paywall screens' state held by BillingViewModel: loading, the packages on offer, the
 * customer's entitlements and the price of the selected package (calculatePrice); the paywall theme
 * and its strings, whether a purchase is under way (purchaseTrace) and whether it failed.
 */
data class BillingUiState(
    val isLoading: Boolean = false,
    val packages: List<PackageItem> = emptyList(),
    val entitlements: List<EntitlementInfo> = emptyList(),
    val price: Int = 0,
    val theme: PaywallTheme? = null,
    val themes: Map<String, String> = emptyMap(),
    val purchaseTrace: Boolean = false,
    val hasError: Boolean = false,
    /** Read by the rating sheet's offer (RecipeRatingOfferScreen): its button loads while a purchase runs or after it. */
    val isProcessingPurchase: Boolean = false,
    val isPurchaseCompleted: Boolean = false,
)
