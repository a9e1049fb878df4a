package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.revenuecat.purchases.Package

/**
 * One package as a paywall lists it: the billing library's package, the price it is compared
 * against, its discount and whether it is the customer's current one. selected is the choice the
 * paywall shows (one package at a time, set by BillingViewModel.selectPackage).
 */
data class PackageItem(
    val price: String?,
    val discountPercent: Int,
    val pkg: Package,
    val isCurrent: Boolean,
    val selected: MutableState<Boolean> = mutableStateOf(false),
) {
    // The names the Compose paywalls read the same values by (ProductData in PaywallKt).
    val storePackage: Package get() = pkg
    val rcPackage: Package get() = pkg
    fun getPackage(): Package = pkg
    val isSelected: MutableState<Boolean> get() = selected
    val originalPrice: String? get() = price

    /** The discount as the second paywall's offer text names it ("40%"). */
    val offerLabel: String get() = "$discountPercent%"
}

/** A package as PaywallKt's ProductItem reads it. */
typealias ProductData = PackageItem
