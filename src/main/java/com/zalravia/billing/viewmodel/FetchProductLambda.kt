package com.zalravia.billing.viewmodel

import com.zalravia.billing.calculateDiscountPercent
import com.zalravia.billing.discountPercent
import com.zalravia.billing.getAvailablePackages
import unnamed.PackageItem
import com.zalravia.core.extension.setValueInMainScope
import com.revenuecat.purchases.Offerings
import kotlinx.coroutines.flow.update

internal suspend fun BillingViewModel.fetchProductOfferings(
    offeringId: String,
    feature: String,
    offerings: Offerings?
) {

    // Get subcription package to compare their discount percentage
    val yearlyOffering = offerings?.getAvailablePackages(offeringId)
    val featureOffering = offerings?.get(offeringId)?.availablePackages

    // Tell the view whether the annual package of this offering carries a discount
    val annualPackage = featureOffering?.firstOrNull { it.identifier == "\$rc_annual" }
    // A missing annual package or product counts as 0, so no discount is signalled.
    val annualDiscount = annualPackage?.product?.discountPercent() ?: 0
    mutableEvent.setValueInMainScope(BillingViewState.DiscountState(null, null, annualDiscount > 0, null))

    // Filter the available packages based on selected package and feature
    val packages = productIds(feature)
    // When no product id of this offering is in the feature list, the annual package identifier is
    // added so that package is shown.
    if (featureOffering != null && featureOffering.none { packages.contains(it.product.id) }) {
        packages.add("\$rc_annual")
    }

    val packageItems = mutableListOf<PackageItem>()
    featureOffering?.forEach { pack ->
        if (packages.contains(pack.identifier)) {
            // A package with no match in yearlyOffering gets a null price.
            val availablePackage = yearlyOffering?.find { it.identifier == pack.identifier }
            val discountPercent = availablePackage.calculateDiscountPercent(pack)
            packageItems.add(
                PackageItem(
                    price = availablePackage?.product?.price?.formatted,
                    discountPercent = discountPercent,
                    pkg = pack,
                    isCurrent = false
                )
            )
        }
    }

    if (packageItems.isNotEmpty()) {
        // Sorting is skipped when there is at most one item.
        if (packageItems.size > 1) {
            packageItems.sortWith(PackageRankComparator(model = this))
        }

        mutableState.update {
            it.copy(isLoading = false, packages = packageItems)
        }
    } else {
        // Notify user if product not found
        mutableEvent.setValueInMainScope(BillingViewState.ErrorState())
        mutableState.update { it.copy(isLoading = false) }
        mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
    }
}
