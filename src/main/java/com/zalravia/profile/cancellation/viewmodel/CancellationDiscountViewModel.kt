/*
 * Drives the cancellation flow's discount screen. It loads the yearly package of two offerings,
 * builds one paywall item that compares them, and runs the purchase of the chosen package. The
 * view sees results only through state: a loading state first, then an update, error or success
 * state. The discount flag is read on every emission of the combined flows, so setting it after
 * loadOffering affects only later emissions.
 */
package com.zalravia.profile.cancellation.viewmodel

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
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import unnamed.calculateDiscountPercent
import unnamed.entitlementFlow
import unnamed.purchase
import unnamed.ExperimentManager
import unnamed.PackageItem
import unnamed.PaywallConfig
import unnamed.PurchaseErrorMapper
import unnamed.SubscriptionTracker as ProfileTrackingHelper
import unnamed.PurchaseState as PurchaseResult

class CancellationDiscountViewModel(
    private val navigationController: NavigationController,
    private val subscriptionRepository: ExperimentManager,
    private val profileTrackingHelper: ProfileTrackingHelper
) : ViewModel() {

    /**
     * postValue is used throughout, so updates may come from any thread, and state exposes this
     * value read-only.
     */
    private val mutableState = MutableLiveData<BillingViewState>()
    val state: LiveData<BillingViewState> = mutableState

    /** Whether the discounted offering is the one offered (else the default one). */
    private var purchaseDiscount = false

    fun setDiscountEnabled(purchaseDiscount: Boolean) {
        this.purchaseDiscount = purchaseDiscount
    }

    fun close() {
        profileTrackingHelper.trackClickBack("Cancellation Flow Discount")
        navigationController.navigateBack()
    }

    fun loadOffering() {
        mutableState.postValue(BillingViewState.LoadingState(true))
        // combine emits only after both flows have emitted once, then again whenever either emits,
        // so the state may be posted repeatedly; the collection stops when viewModelScope is
        // cancelled.
        combine(
            subscriptionRepository.getOfferings(),
            subscriptionRepository.entitlementFlow(),
        ) { offering, entitlementInfo ->
            val defaultProduct =
                offering?.get("com.zalravia.ZalraVia.mealplan.default")?.availablePackages?.firstOrNull {
                    // Only the package whose type name equals the yearly plan id is taken; if the
                    // offering or that package is missing, the result is null.
                    it.packageType.name == Plan.YEARLY.id
                }

            // With the flag off, both lookups read the default offering, so this is the same
            // yearly package as defaultProduct.
            val discountProduct =
                offering?.get(if (purchaseDiscount) "com.zalravia.ZalraVia.mealplan.yearly.discount40" else "com.zalravia.ZalraVia.mealplan.default")?.availablePackages?.firstOrNull {
                    it.packageType.name == Plan.YEARLY.id
                }

            val discount =
                defaultProduct?.let { it.calculateDiscountPercent(discountProduct) }

            // The update needs both the entitlement and the discount package. A missing default package
            // only leaves discount and originalPrice null. It does not cause an error.
            if (entitlementInfo != null && discountProduct != null) {
                // The single item carries the default package's formatted price as the original
                // price, the discount percent (0 when unknown) and the package to buy.
                mutableState.postValue(
                    BillingViewState.UpdateState(
                        PaywallConfig(
                            entitlements = listOf(entitlementInfo),
                            packages = listOf(PackageItem(defaultProduct?.product?.price?.formatted, discount ?: 0, discountProduct, false))
                        )
                    )
                )
            } else {
                // Posted with default arguments, unlike purchase errors, which carry a mapped
                // title and message.
                mutableState.postValue(BillingViewState.ErrorState())
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Navigates without logging a tracking event, unlike close and onContinue.
     */
    fun goToPaywall() = navigationController.openPaywall(popBackstack = true)

    /**
     * oldProductId is passed unchanged to the repository's purchase call, together with the status
     * code derived from type.
     */
    fun startPurchase(
        activity: Activity,
        product: Package,
        oldProductId: String,
        type: SubscriptionType?
    ) {
        profileTrackingHelper.trackGetDiscount("yearly")
        // Posted before the purchase flow is collected, so the view shows progress at once.
        mutableState.postValue(BillingViewState.LoadingState(true))
        viewModelScope.launch {
            // Subscription status code handed to the repository: 3 for a trial, 4 otherwise
            val subscriptionStatus =
                if (type == SubscriptionType.TRIAL) 3 else 4
            subscriptionRepository.purchase(activity, product, oldProductId, subscriptionStatus)
                .collect { purchaseResult ->
                    if (purchaseResult is PurchaseResult.Error) {
                        // The error code, which may be null, is mapped to a title and message for
                        // the error state.
                        mutableState.postValue(PurchaseErrorMapper.map(purchaseResult.error?.code).let { BillingViewState.ErrorState(it.title, it.message) })
                    } else if ((purchaseResult as? PurchaseResult.Success)?.isSuccessful == true) {
                        // A success with isSuccessful false, or any other result type, posts
                        // nothing, so the loading state stays until another result arrives.
                        mutableState.postValue(BillingViewState.SuccessState)
                    }
                }
        }
    }

    fun trackScreenView() {
        profileTrackingHelper.trackPage("Cancellation Flow Discount")
    }

    /**
     * Only tracks: close logs the same event and also navigates back, but this method does not
     * navigate.
     */
    fun onBackPressed() {
        profileTrackingHelper.trackClickBack("Cancellation Flow Discount")
    }

    /** The cancellation's last step. */
    fun onContinue() {
        profileTrackingHelper.trackContinue("Cancellation Flow Discount")
        navigationController.navigate(R.id.cancellationFarewellFragment)
    }

    /** The discount was bought: the subscription stays, so the cancellation ends on the profile. */
    fun onPurchaseSucceeded() = navigationController.navigate(R.id.profileFragment, popBackStack = true)
}
