package com.zalravia.profile.cancellation.viewmodel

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
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import unnamed.calculateDiscountPercent
import unnamed.entitlementFlow
import unnamed.purchase
import unnamed.ExperimentManager
import unnamed.SubscriptionTracker as ProfileTrackingHelper
import unnamed.PurchaseState as PurchaseResult

class CancellationDiscountViewModel(
    private val navigationController: NavigationController,
    private val subscriptionRepository: ExperimentManager,
    private val profileTrackingHelper: ProfileTrackingHelper
) : ViewModel() {

    sealed class ViewState {
        data object Loading : ViewState()
        /**
         * purchaseError is null when the offerings or entitlement are missing, and set only for a
         * failed purchase.
         */
        data class Error(val purchaseError: PurchaseResult.Error? = null) : ViewState()
        data class Data(
            val activeSubscriptionInfo: EntitlementInfo,
            val discountPackage: Package,
            val discount: Int?,
            val originalPrice: String?
        ) : ViewState()

        data object PurchaseSuccessful : ViewState()
    }

    private val mutableState = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = mutableState

    fun close() {
        profileTrackingHelper.trackClickBack("Cancellation Flow Discount")
        navigationController.navigateBack()
    }

    fun fetchProduct() {
        // postValue hands the value to the main thread, and if several are posted before it runs,
        // only the last one is delivered.
        mutableState.postValue(ViewState.Loading)
        // combine waits until both flows have emitted once, then runs again on every later
        // emission and replaces the state each time. Each call starts another collector in
        // viewModelScope, which stops only when the ViewModel is cleared.
        combine(
            subscriptionRepository.getOfferings(),
            subscriptionRepository.entitlementFlow(),
        ) { offering, entitlementInfo ->
            val defaultProduct =
                offering?.get("com.zalravia.ZalraVia.mealplan.default")?.availablePackages?.firstOrNull {
                    // The first package whose type name equals the yearly plan's is taken, and any
                    // later yearly package in the offering is ignored.
                    it.packageType.name == Plan.YEARLY.id
                }

            val discountProduct =
                offering?.get("com.zalravia.ZalraVia.mealplan.yearly.discount40")?.availablePackages?.firstOrNull {
                    it.packageType.name == Plan.YEARLY.id
                }

            val discount =
                defaultProduct?.let { it.calculateDiscountPercent(discountProduct) }

            // Data needs both the entitlement and the discount package. A missing default package
            // only leaves discount and originalPrice null. It does not cause Error.
            if (entitlementInfo != null && discountProduct != null) {
                mutableState.postValue(
                    ViewState.Data(
                        activeSubscriptionInfo = entitlementInfo,
                        discountPackage = discountProduct,
                        discount = discount,
                        originalPrice = defaultProduct?.product?.price?.formatted
                    )
                )
            } else {
                mutableState.postValue(ViewState.Error())
            }
        }.launchIn(viewModelScope)
    }

    fun goToPaywall() = navigationController.openPaywall(popBackstack = true)

    fun startPurchase(
        activity: Activity,
        product: Package,
        oldProductId: String,
        type: SubscriptionType
    ) {
        profileTrackingHelper.trackGetDiscount("yearly")
        mutableState.postValue(ViewState.Loading)
        viewModelScope.launch {
            // Subscription status code handed to the repository: 3 for a trial, 4 otherwise
            val subscriptionStatus =
                if (type == SubscriptionType.TRIAL) 3 else 4
            subscriptionRepository.purchase(activity, product, oldProductId, subscriptionStatus)
                .collect { purchaseResult ->
                    if (purchaseResult is PurchaseResult.Error) {
                        mutableState.postValue(ViewState.Error(purchaseResult))
                    } else if ((purchaseResult as? PurchaseResult.Success)?.isSuccessful == true) {
                        mutableState.postValue(ViewState.PurchaseSuccessful)
                    }
                }
        }
    }

    fun trackScreenView() {
        profileTrackingHelper.trackPage("Cancellation Flow Discount")
    }

    fun trackScreenClose() {
        profileTrackingHelper.trackClickBack("Cancellation Flow Discount")
    }
}
