package com.zalravia.billing.viewmodel

import com.zalravia.billing.calculateDiscountPercent
import com.zalravia.billing.getAvailablePackages
import unnamed.PackageItem
import unnamed.PaywallConfig
import com.zalravia.core.extension.setValueInMainScope
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import kotlinx.coroutines.flow.update

/**
 * Builds the paywall package list and publishes either an update or an error state; isLoading is
 * cleared on both paths.
 */
internal suspend fun BillingViewModel.applyActiveProducts(
    useDiscount: Boolean,
    offerings: Offerings?,
    entitlementInfo: List<Pair<EntitlementInfo, Package>>?
) {
    // Only the first entitlement's package is treated as the current one.
    val entitlement = entitlementInfo?.firstOrNull()?.second

    val availablePackages = offerings?.getAvailablePackages(
        if (useDiscount) "com.zalravia.ZalraVia.mealplan.yearly.discount40" else null
    )
    val packageItems = mutableListOf<PackageItem>()

    if (useDiscount) {

        // The discount offering's annual package is the one sold; the matching package from
        // availablePackages only supplies the comparison price.
        val discountPackage = offerings?.get("com.zalravia.ZalraVia.mealplan.yearly.discount40")?.availablePackages?.firstOrNull { it.identifier == "\$rc_annual" }
        val availablePackage = availablePackages?.firstOrNull { it.identifier == "\$rc_annual" }

        val discountPercent = availablePackage.calculateDiscountPercent(discountPackage)

        // Without a discount package the list stays empty, so the error branch below runs.
        discountPackage?.let {
            packageItems.add(
                PackageItem(
                    price = availablePackage?.product?.price?.formatted,
                    discountPercent = discountPercent,
                    pkg = it,
                    isCurrent = false
                )
            )
        }
    } else {

        val packages = mutableListOf<Package>()

        // The current entitlement's package goes first; the filter below keeps it from appearing
        // twice.
        entitlement?.let {
            packages.add(it)
        }
        packages.addAll(offerings?.current?.availablePackages?.filter { it.identifier != entitlement?.identifier }
            ?: emptyList())

        packages.forEach { pack ->
            val availablePackage = availablePackages?.firstOrNull { it.identifier == pack.identifier }

            val discountPercent = availablePackage.calculateDiscountPercent(pack)
            packageItems.add(
                PackageItem(
                    price = availablePackage?.product?.price?.formatted,
                    discountPercent = discountPercent,
                    pkg = pack,
                    isCurrent = (pack.identifier == entitlement?.identifier)
                )
            )
        }
    }
    // Both entitlements and packages are required; packages alone still produce ErrorState.
    if (!entitlementInfo.isNullOrEmpty() && packageItems.isNotEmpty()) {
        mutableState.update {
            it.copy(
                entitlements = entitlementInfo.map { it.first },
                isLoading = false,
                packages = packageItems
            )
        }
        // The !! cannot fail here because the condition above rejects a null entitlementInfo.
        mutableEvent.setValueInMainScope(BillingViewState.UpdateState(PaywallConfig(entitlementInfo!!.map { it.first }, packageItems)))
    } else {
        mutableState.update {
            it.copy(
                isLoading = false
            )
        }
        mutableEvent.setValueInMainScope(BillingViewState.ErrorState())
    }
}
