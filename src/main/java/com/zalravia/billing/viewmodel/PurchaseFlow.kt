package com.zalravia.billing.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.zalravia.core.extension.setValueInMainScope
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Buys the given package, or the selected one if none is given. Each early exit sends an error and
 * then turns loading off.
 */
internal suspend fun purchaseFlow(
    packageToSubscribeTo: Package?,
    model: BillingViewModel,
    activity: Activity
) {
    val pkg = packageToSubscribeTo ?: model.selectedPackage
    if (pkg == null) {
        model.mutableEvent.setValueInMainScope(BillingViewState.ErrorState())
        model.mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
        return
    }

    model.setSelectedPackage(pkg)
    model.mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))

    // An empty hash id from the current user falls back to the cached one. If both are null or
    // empty, the purchase is aborted.
    val userHashId: String? = runBlocking { restoreUserHashId(model) }.ifEmpty { model.userRepository.cachedHashId() }
    if (userHashId.isNullOrEmpty()) {
        model.mutableEvent.setValueInMainScope(BillingViewState.ErrorState())
        model.mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
        return
    }

    // Only the no-account branch below resets purchaseTrace.
    model.mutableState.update { it.copy(purchaseTrace = true) }

    // The flag is true only for annual packages. collectLatest cancels the handling of a state
    // when a newer one arrives.
    model.subscriptionRepository.purchase(
        activity,
        pkg,
        userHashId,
        pkg.packageType == PackageType.ANNUAL,
    ).collectLatest { state ->
        when (state) {
            is PurchaseState.Success -> {
                if (state.isSuccessful) {
                    // A successful purchase with an empty user id asks for account creation
                    // instead of completing.
                    if (runBlocking { model.userRepository.currentUser().id }.isNotEmpty()) {
                        model.viewModelScope.launch { model.completePurchase() }
                    } else {
                        model.mutableEvent.setValueInMainScope(
                            BillingViewState.UpdateState(null)
                        )
                        model.mutableEvent.setValueInMainScope(
                            BillingViewState.ForceAccountCreationState
                        )
                        model.mutableState.update { it.copy(purchaseTrace = false) }
                        model.mutableEvent.setValueInMainScope(
                            BillingViewState.LoadingState(false)
                        )
                    }
                } else {
                    // A Success that is not successful is reported as a store problem.
                    model.handlePurchasesError(
                        PurchasesError(
                            PurchasesErrorCode.StoreProblemError
                        )
                    )
                }
            }

            is PurchaseState.Error -> state.error?.let { error ->
                model.handlePurchasesError(error)
            }
        }
    }
}
