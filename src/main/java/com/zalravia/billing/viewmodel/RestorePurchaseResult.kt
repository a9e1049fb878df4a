package com.zalravia.billing.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalravia.core.extension.setValueInMainScope
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import kotlinx.coroutines.launch

/**
 * Handles a restore result. An Error with no error object sends no event.
 */
internal suspend fun restorePurchaseResult(response: PurchaseState, model: BillingViewModel) {
    when (response) {
        is PurchaseState.Success -> {
            if (response.isSuccessful) {
                // SuccessState and loading-off are sent only after the user and onboarding have
                // been refreshed.
                model.viewModelScope.launch {
                    model.userRepository.refreshUser(false)
                    model.onboarding.refresh()
                    model.mutableEvent.setValueInMainScope(BillingViewState.SuccessState)
                    model.mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
                }
            } else {
                // A restore that is not successful is reported as an unknown error.
                model.handlePurchasesError(PurchasesError(PurchasesErrorCode.UnknownError))
            }
        }
        is PurchaseState.Error ->
            response.error?.let { error ->
                model.handlePurchasesError(error)
            }
    }
}
