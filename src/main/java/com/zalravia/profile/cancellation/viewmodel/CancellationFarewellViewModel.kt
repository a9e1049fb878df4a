/*
 * Runs the farewell screen that ends the cancellation flow. loadActiveSku emits Loading, then one
 * Data state for each entitlement list the repository emits, and the screen reads these through
 * state. finishCancellation records the cancel event, asks the repository to cancel the given
 * entitlement, then opens the profile screen with the back stack popped.
 */
package com.zalravia.profile.cancellation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R
import com.revenuecat.purchases.EntitlementInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.MutableEventFlow
import unnamed.SubscriptionRepository
import unnamed.SubscriptionTracker

internal class CancellationFarewellViewModel(
    private val navigationController: NavigationController,
    private val subscriptionRepository: SubscriptionRepository,
    private val profileTrackingHelper: SubscriptionTracker
) : ViewModel() {

    sealed class State {
        data object Loading: State()

        data class Data(
            val entitlementInfo: List<EntitlementInfo>?
        ): State()
    }

    private val mutableState = MutableEventFlow<State>()
    /**
     * The same event flow object is exposed as read-only LiveData, so observers can watch it but
     * not emit into it.
     */
    val state: LiveData<State> = mutableState

    fun loadActiveSku() {
        mutableState.emit(State.Loading)

        viewModelScope.launch {
            // Collection lasts as long as viewModelScope, so every later entitlement update
            // replaces the Data state; a null list is passed through unchanged.
            subscriptionRepository.fetchEntitlements().collectLatest {
                mutableState.emit(State.Data(
                    entitlementInfo = it
                ))
            }
        }
    }

    fun trackScreenView() {
        profileTrackingHelper.trackClickBack("Cancellation Flow Farewell")
    }

    fun trackScreenExit() {
        profileTrackingHelper.trackPage("Cancellation Flow Farewell")
    }

    fun finishCancellation(entitlementInfo: EntitlementInfo?) {
        profileTrackingHelper.trackCancelSubscription("Cancellation Flow Farewell")
        subscriptionRepository.cancelSubscription(entitlementInfo)
        navigationController.navigate(R.id.profileFragment, popBackStack = true)
    }
}
