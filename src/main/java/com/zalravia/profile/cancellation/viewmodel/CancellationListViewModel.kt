/*
 * Supplies the cancellation reasons for the reason screen and records the one chosen.
 * loadCancellationReasonItems emits Loading, then rebuilds the list from CancellationReasons on
 * each entitlement update, cut down when the meal planner entitlement is a trial. submitReason
 * tracks the reason with the screen name, then navigates back.
 */
package com.zalravia.profile.cancellation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.CancellationReasons
import unnamed.MutableEventFlow
import unnamed.ReasonItem
import unnamed.SubscriptionRepository
import unnamed.SubscriptionTracker
import androidx.lifecycle.ViewModel
import unnamed.isTrial

internal class CancellationListViewModel(
    private val navigationController: NavigationController,
    private val subscriptionRepository: SubscriptionRepository,
    private val profileTrackingHelper: SubscriptionTracker
) : ViewModel() {

    sealed class State {
        data object Loading: State()

        data class Data(
            val list: List<ReasonItem>
        ): State()
    }

    private val mutableState = MutableEventFlow<State>()
    val state: LiveData<State> = mutableState

    fun loadCancellationReasonItems() {
        mutableState.emit(State.Loading)

        viewModelScope.launch {
            // Each emission rebuilds the list; for example, five reasons with a trial meal planner
            // give one item, and a paid one keeps all five.
            subscriptionRepository.fetchEntitlements().collectLatest {
                val reasonItems = CancellationReasons.reasonItems()
                // Only the first mealplanner entry is checked, and takeIf keeps it only if it is a
                // trial, so a null list, no entry or a paid plan leaves it null.
                val mealPlannerPack = it?.firstOrNull { entitlementInfo ->
                    entitlementInfo.identifier == "mealplanner"
                }.takeIf {
                    it?.isTrial() == true
                }
                // A meal planner trial only offers the first reason
                mutableState.emit(State.Data(
                    list = mealPlannerPack?.let { reasonItems.toMutableList().take(1) } ?: reasonItems
                ))
            }
        }
    }

    fun trackScreenView() {
        profileTrackingHelper.trackClickBack("Cancellation Flow Reason")
    }

    fun trackScreenExit() {
        profileTrackingHelper.trackPage("Cancellation Flow Reason")
    }

    fun submitReason(reason: String) {
        profileTrackingHelper.trackContinue("Cancellation Flow Reason", reason)
        navigationController.navigateBack()
    }
}
