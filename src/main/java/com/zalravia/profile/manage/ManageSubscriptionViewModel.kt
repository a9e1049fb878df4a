package com.zalravia.profile.manage

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.billing.viewmodel.BillingViewState
import com.zalravia.core.R
import com.zalravia.core.extension.SubscriptionType
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.subscription.view.model.Plan
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import unnamed.ExperimentManager
import unnamed.PackageItem
import unnamed.PaywallConfig
import unnamed.PurchaseErrorMapper
import unnamed.SubscriptionTracker as ProfileTrackingHelper
import unnamed.PurchaseState as PurchaseResult
import unnamed.calculateDiscountPercent
import unnamed.entitlementFlow
import unnamed.purchase
import unnamed.trackingCategory
import unnamed.trackingLabel

class ManageSubscriptionViewModel(
    private val navigationController: NavigationController,
    private val subscriptionRepository: ExperimentManager,
    private val profileTrackingHelper: ProfileTrackingHelper,
) : ViewModel() {

    /**
     * postValue coalesces values posted before the main thread runs, so intermediate states may
     * never reach observers.
     */
    private val mutableState: MutableLiveData<BillingViewState?> = MutableLiveData<BillingViewState?>()
    val event: LiveData<BillingViewState?> = mutableState

    /** Asks the store for the customer's subscription again; the entitlement flow then brings it. */
    fun reload() {
        viewModelScope.launch { subscriptionRepository.refreshSubscription() }
    }

    /** The cancellation's first page. */
    fun cancelSubscription() = navigationController.navigate(R.id.cancellationFragment)

    fun loadPackages() {
        mutableState.postValue(BillingViewState.LoadingState(true))
        // Each call starts another collection in viewModelScope. The combined flow posts a new
        // state and tracks again whenever either offerings or the entitlement emits.
        subscriptionRepository.getOfferings()
            .combine(subscriptionRepository.entitlementFlow()) { offerings, entitlementInfo ->
                val activePackage = offerings
                    ?.all
                    ?.values
                    ?.flatMap { it.availablePackages }
                    ?.firstOrNull { pckg ->
                        // the product id may also carry the base plan
                        pckg.product.id == entitlementInfo?.productIdentifier || pckg.product.id == "${entitlementInfo?.productIdentifier}:${entitlementInfo?.productPlanIdentifier}"
                    }

                //the alternative package is the one from the current offering whose type differs from the active one
                val alternativePackage = offerings
                    ?.current
                    ?.availablePackages
                    ?.find { it.packageType != activePackage?.packageType }

                //from the default offering, find the annual plan
                var annualPlan: Package? =
                    offerings?.get("com.zalravia.ZalraVia.mealplan.default")
                        ?.availablePackages?.find { pckg ->
                        pckg.packageType.name == Plan.YEARLY.id
                    }

                //if there is an annual plan, compare it with the yearly package to compute the discount
                val discount = if (annualPlan != null) {
                    // An annual active package is its own yearly reference, so the current
                    // offering is searched only for other package types.
                    val yearlyPackage =
                        if (activePackage?.packageType == PackageType.ANNUAL) activePackage else {
                            offerings?.current?.availablePackages?.find { pckg ->
                                pckg.packageType.name == Plan.YEARLY.id
                            }
                        }
                    // The annual plan from the default offering is compared with the active annual
                    // package, or with the current offering's yearly package. The second argument
                    // can be null.
                    annualPlan.calculateDiscountPercent(yearlyPackage)
                } else {
                    null
                }

                // only if the user has a valid active subscription
                if (entitlementInfo != null && activePackage != null && alternativePackage != null) {
                    // The update needs all three of entitlement, active package and alternative package.
                    // Without any one of them the screen gets an error.
                    val originalPrice = annualPlan?.product?.price?.formatted
                    mutableState.postValue(
                        BillingViewState.UpdateState(
                            PaywallConfig(
                                listOf(entitlementInfo),
                                listOf(PackageItem(originalPrice, discount ?: 0, activePackage, true), PackageItem(originalPrice, discount ?: 0, alternativePackage, false))
                            )
                        )
                    )
                    // This runs on every emission that yields an update, not once per screen.
                    profileTrackingHelper.trackPurchase(
                        trackingCategory(
                            entitlementInfo, true
                        ), trackingLabel(entitlementInfo)
                    )
                } else {
                    // An error without a title marks missing subscription data rather than a failed
                    // purchase.
                    mutableState.postValue(BillingViewState.ErrorState())
                }
            }.launchIn(viewModelScope)
    }

    fun closeScreen() {
        profileTrackingHelper.trackClickBack("Manage Subscription")
        navigationController.navigateBack()
    }

    fun purchase(
        activity: Activity,
        product: Package,
        oldProductId: String,
        subscriptionType: SubscriptionType?,
    ) {
        profileTrackingHelper.trackSelectPaymentPlan(if (product.packageType.name == Plan.MONTHLY.id) "monthly" else "yearly")
        mutableState.postValue(BillingViewState.LoadingState(true))
        viewModelScope.launch {
            // The last argument is 3 for a trial and 4 otherwise, including a null type. Results
            // other than Error and Success post nothing, so Loading stays.
            subscriptionRepository.purchase(
                activity,
                product,
                oldProductId,
                if (subscriptionType == SubscriptionType.TRIAL) 3 else 4
            ).collectLatest { result ->
                if (result is PurchaseResult.Error) {
                    mutableState.postValue(PurchaseErrorMapper.map(result.error?.code).let { BillingViewState.ErrorState(it.title, it.message) })
                } else if ((result as? PurchaseResult.Success)?.isSuccessful == true) {
                    mutableState.postValue(BillingViewState.SuccessState)
                }
            }
        }
    }

    fun onRestoreClicked() = profileTrackingHelper.trackRestore("Manage Subscription")
}
