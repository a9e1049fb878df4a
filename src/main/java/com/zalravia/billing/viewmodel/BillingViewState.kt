/*
 * Models each state a billing screen can be in as one sealed class: paywall setup, loading,
 * product lists, purchase, restore, pending payment, login demands and errors. Because the set is
 * closed, a `when` over BillingViewState can be exhaustive. States that carry data are data
 * classes, and the rest are data objects with a single instance.
 */
package com.zalravia.billing.viewmodel

import android.app.Activity
import com.zalravia.tracking.model.ExperimentGroup
import com.revenuecat.purchases.Package
import unnamed.PaywallConfig

sealed class BillingViewState {
    data class PaywallInfoState(
        val experimentGroup: ExperimentGroup?,
        val experimentName: String?,
        val isTrial: Boolean,
        val themeName: String?,
    ) : BillingViewState()

    data class LoadingState(
        val isLoading: Boolean,
    ) : BillingViewState()

    data class UpdateState(
        val billingViewData: PaywallConfig?,
    ) : BillingViewState()

    /**
     * Every field has a default, so ErrorState() on its own is a valid error with no title,
     * description or code and mail set to false.
     */
    data class ErrorState(
        val title: Int? = null,
        val description: Int? = null,
        val mail: Boolean = false,
        val code: String? = null,
    ) : BillingViewState()

    data object SuccessState : BillingViewState()

    data object LoginRequiredState : BillingViewState()

    data object ForceAccountCreationState : BillingViewState()

    /**
     * activeProducts is typed Any?, so a reader has to check its runtime type before using it.
     */
    data class ActiveProductsState(
        val activeProducts: Any?,
        val isLoading: Boolean,
        val isDiscount: Boolean = false,
        val offeringId: String? = null,
        val entryPoint: String? = null,
    ) : BillingViewState()

    data class ProductsState(
        val packages: List<String>,
        val isLoading: Boolean,
        val isOnboarding: Boolean,
        val theme: String?,
    ) : BillingViewState()

    data class ThemeStringsState(val key: String, val value: String) : BillingViewState()

    data object PaymentPendingState : BillingViewState()

    data class RestoredState(val result: String) : BillingViewState()

    data class PurchasingState(val activity: Activity, val product: Package) : BillingViewState()
}
