package com.zalravia.billing.viewmodel

import com.zalravia.tracking.model.ExperimentGroup
import unnamed.PaywallConfig

/**
 * Being sealed, a `when` over these states can be exhaustive without an else branch.
 */
sealed class BillingViewState {
    data class PaywallInfo(
        val experimentGroup: ExperimentGroup?,
        val experimentName: String?,
        val isTrial: Boolean,
        val themeName: String?,
    ) : BillingViewState()

    data class Loading(
        val isLoading: Boolean,
    ) : BillingViewState()

    data class Update(
        val billingViewData: PaywallConfig?,
    ) : BillingViewState()

    /**
     * Every field has a default, so an error can be sent with no title, no description and mail
     * off.
     */
    data class Error(
        val title: Int? = null,
        val description: Int? = null,
        val mail: Boolean = false,
    ) : BillingViewState()

    data object Success : BillingViewState()

    data object LoginRequired : BillingViewState()

    data object ForceAccountCreation : BillingViewState()
}
