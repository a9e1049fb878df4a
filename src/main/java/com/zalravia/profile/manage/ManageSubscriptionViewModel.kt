package com.zalravia.profile.manage

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.extension.SubscriptionType
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.subscription.view.model.Plan
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import unnamed.ExperimentManager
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
    private val mutableState: MutableLiveData<ViewState> = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = mutableState

    fun fetchProducts() {
        mutableState.postValue(ViewState.Loading(true))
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
                    // Data needs all three of entitlement, active package and alternative package.
                    // Without any one of them the screen gets Error.
                    mutableState.postValue(
                        ViewState.Data(
                            entitlementInfo,
                            activePackage,
                            alternativePackage,
                            discount,
                            annualPlan?.product?.price?.formatted
                        )
                    )
                    // This runs on every emission that yields Data, not once per screen.
                    profileTrackingHelper.trackPurchase(
                        trackingCategory(
                            entitlementInfo, true
                        ), trackingLabel(entitlementInfo)
                    )
                } else {
                    // A null purchaseError marks missing subscription data rather than a failed
                    // purchase.
                    mutableState.postValue(ViewState.Error())
                }
            }.launchIn(viewModelScope)
    }

    fun closeScreen() {
        profileTrackingHelper.trackClickBack("Manage Subscription")
        navigationController.navigateBack()
    }

    fun startPurchase(
        activity: Activity,
        product: Package,
        oldProductId: String,
        subscriptionType: SubscriptionType?,
    ) {
        profileTrackingHelper.trackSelectPaymentPlan(if (product.packageType.name == Plan.MONTHLY.id) "monthly" else "yearly")
        // Loading(false) keeps the content visible during a purchase, unlike the Loading(true)
        // used while fetching.
        mutableState.postValue(ViewState.Loading(false))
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
                    mutableState.postValue(ViewState.Error(result))
                } else if ((result as? PurchaseResult.Success)?.isSuccessful == true) {
                    mutableState.postValue(ViewState.PurchaseSuccessful)
                }
            }
        }
    }

    fun onRestoreClicked() = profileTrackingHelper.trackRestore("Manage Subscription")

    sealed class ViewState {
        data class Loading(val hideContent: Boolean) : ViewState()

        data class Error(val purchaseError: PurchaseResult.Error? = null) : ViewState()

        data object PurchaseSuccessful : ViewState()

        data class Data(
            val activeSubscriptionInfo: EntitlementInfo,
            val activePackage: Package,
            val alternativePackage: Package,
            val discount: Int?,
            val originalPrice: String?,
        ) : ViewState()
    }
}
