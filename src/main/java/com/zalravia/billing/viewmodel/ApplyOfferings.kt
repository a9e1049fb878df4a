package com.zalravia.billing.viewmodel

import com.zalravia.core.data.model.billing.PaywallTheme
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.tracking.model.ExperimentGroup
import com.revenuecat.purchases.Offerings
import kotlinx.coroutines.flow.update
import unnamed.PackageItem
import unnamed.PackagePricing
import unnamed.PaywallConfig
import unnamed.calculateDiscountPercent
import unnamed.getAvailablePackages
import unnamed.getExperiment
import unnamed.getForcedOffering
import unnamed.getPaywallTheme

private suspend fun BillingViewModel.applyOfferings(
    offerings: Offerings?,
    isTablet: Boolean,
    tier: String,
    allowNoSavings: Boolean
) {
    // Without offerings, an empty PaywallInfoState is sent before ErrorState, and loading is then
    // switched off in both state holders.
    if (offerings == null) {
        _viewState.setValueInMainScope(BillingViewState.PaywallInfoState(null, null, false, null))
        _viewState.setValueInMainScope(BillingViewState.ErrorState())
        _state.update { it.copy(isLoading = false) }
        _viewState.setValueInMainScope(BillingViewState.LoadingState(false))
        return
    }

    // A forced offering, an applicable experiment or the selected offering replaces the current packages
    var packages = offerings.current?.availablePackages
    // Later overrides win: forced offering, then experiment, then selectedOffering, which is used
    // only if it has packages.
    offerings.getForcedOffering(selectedOffering)?.let { forcedOffering ->
        if (forcedOffering.shouldApplyForcedOffering(isTablet)) {
            offerings.get(forcedOffering.id)?.availablePackages?.let {
                packages = it
            }
        }
    }
    val experiment = offerings.getExperiment(selectedOffering)
    if (experiment != null && experiment.shouldApplyExperiment(isTablet)) {
        experiment.offeringId?.let { offeringId ->
            offerings.get(offeringId)?.availablePackages?.let { packages = it }
        }
    }
    selectedOffering?.let { offeringId ->
        offerings.get(offeringId)?.availablePackages?.ifEmpty { null }
            ?.let { packages = it }
    }
    // A null list leaves the previous package map unchanged.
    packages?.let { pkg -> _packages.value = pkg.associateBy { it.identifier } }

    // The backslash keeps the dollar sign literal instead of starting a string template.
    val annual = packages?.find { it.identifier == "\$rc_annual" }

    var paywallTheme: PaywallTheme? = null
    // A theme applies only to the PRO tier and is dropped when it does not fit the device context;
    // cta goes before title, and empty texts are skipped.
    if (tier == "PRO") {
        val theme = offerings.getPaywallTheme(selectedOffering)
        paywallTheme = theme
        if (theme.fitsContext(isTablet)) {
            val promoTexts = mutableListOf<String>()
            theme.cta?.takeIf { it.isNotEmpty() }?.let { promoTexts += it }
            theme.title?.takeIf { it.isNotEmpty() }?.let { promoTexts += it }
            if (promoTexts.isNotEmpty()) {
                updatePromoTexts(promoTexts)
            }
        } else paywallTheme = null
    }

    // No annual package or product means zero discount, so savings count as absent.
    val discountPercent = if (annual == null || annual.product == null) {
        0
    } else {
        PackagePricing.discountPercent(annual.product)
    }
    val remoteConfigKey = experiment?.remoteConfigKey
    // No remote config key gives a null group; any value other than control or variant gives N_A.
    val group = if (remoteConfigKey != null) {
        val remoteConfigGroup = remoteConfig.getString(remoteConfigKey)
        when (remoteConfigGroup) {
            "control" -> ExperimentGroup.CONTROL
            "variant" -> ExperimentGroup.VARIANT
            else -> ExperimentGroup.N_A
        }
    } else {
        null
    }
    val experimentName = experiment?.remoteConfigKey
    _viewState.setValueInMainScope(
        BillingViewState.PaywallInfoState(
            group, experimentName, discountPercent > 0, paywallTheme?.name
        )
    )

    // Otherwise only the PaywallInfoState above is emitted.
    if (allowNoSavings || discountPercent > 0) {
        val allPackages = offerings.getAvailablePackages(selectedOffering)
        val packageIds = tier.packageIds()
        val packagesMapped: MutableList<PackageItem> =
            packages?.filter { packageIds.contains(it.identifier) }?.map {
                // The price comes from the matching package in getAvailablePackages and stays null
                // if none matches.
                val product = allPackages?.find { item -> item.identifier == it.identifier }
                val discountPercent = calculateDiscountPercent(product, it)

                PackageItem(
                    product?.product?.price?.formatted,
                    discountPercent,
                    false,
                    it,
                )
            }?.toMutableList() ?: mutableListOf()

        // Filtering by the tier's package ids can leave nothing, which is shown as an error.
        if (packagesMapped.isNotEmpty()) {
            if (packagesMapped.size > 1) {
                packagesMapped.sortWith(PackageRankComparator(packagesService = this))
            }
            _state.update {
                it.copy(
                    isLoading = false,
                    packages = packagesMapped,
                    theme = paywallTheme
                )
            }
            _viewState.setValueInMainScope(BillingViewState.UpdateState(PaywallConfig(packages = packagesMapped)))
            _viewState.setValueInMainScope(BillingViewState.LoadingState(false))
        } else {
            _viewState.setValueInMainScope(BillingViewState.ErrorState())
            _state.update { it.copy(isLoading = false) }
            _viewState.setValueInMainScope(BillingViewState.LoadingState(false))
        }
    }
}
