package com.zalravia.billing.viewmodel

import com.zalravia.core.extension.setValueInMainScope
import com.revenuecat.purchases.PurchasesError
import kotlinx.coroutines.flow.update
import unnamed.PurchaseErrorMapper

private suspend fun BillingViewModel.handlePurchaseError(error: PurchasesError) {
    // The error code alone selects the title, description and mail shown.
    val errorResult = PurchaseErrorMapper.PurchaseErrorCodes.resultFor(error.code)
    _viewState.setValueInMainScope(
        BillingViewState.ErrorState(
            title = errorResult.title,
            description = errorResult.description,
            mail = errorResult.mail
        )
    )
    // hasError is cleared, so the error lives only in the ErrorState view state.
    _state.update { it.copy(hasError = false) }
    _viewState.setValueInMainScope(BillingViewState.LoadingState(false))
}
