package com.zalravia.billing.viewmodel

import com.zalravia.core.extension.setValueInMainScope
import kotlinx.coroutines.flow.update

private suspend fun BillingViewModel.completePurchase() {
    // The paywall config is cleared first; SuccessState follows only after the status refresh and
    // meal plan sync return.
    _viewState.setValueInMainScope(BillingViewState.UpdateState(null))
    userRepository.refreshUserStatus(false)
    mealPlannerRepository.syncMealPlan()
    _viewState.setValueInMainScope(BillingViewState.SuccessState)
    _state.update { it.copy(hasError = false) }
    _viewState.setValueInMainScope(BillingViewState.LoadingState(false))
}
