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
    /** Recipes a RECIPE paywall says are left to open; nothing in the code counts them, so its locked headline shows. */
    val remainingRecipes: Int = 0,
) {
    // The names the Compose paywalls read these by.
    val products: List<PackageItem> get() = packages
    val paywallTheme: PaywallTheme? get() = theme
    val ctaTexts: Map<String, String> get() = themes
    val themeStrings: Map<String, String> get() = themes

    /** Free-trial days of the selected package (0 without one). */
    val trialDays: Int get() = packages.firstOrNull { it.selected.value }?.pkg?.product.trialDays()
}
