/*
 * On launch, fetches the customer info from RevenueCat, hands it to the subscription repository
 * and sends an app-opened analytics event. It may also push a one-shot ForceLogin state.
 * initAppOpened is the entry point. Both of its callbacks end in trackAppOpened: success passes
 * the customer info, and error passes null. Syncing runs on the injected dispatcher, while
 * tracking runs on viewModelScope's default dispatcher.
 */
package com.zalravia.core.ui.viewmodel

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.repository.UserRepository
import com.zalravia.tracking.model.DietPreference
import com.zalravia.tracking.model.ErrorContext
import com.zalravia.tracking.model.SubscriptionLevel
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import unnamed.AnalyticsTracker
import unnamed.DeepLinkRepository
import unnamed.FavoriteRecipeRepository
import unnamed.MutableEventFlow
import unnamed.SubscriptionRepository
import unnamed.SubscriptionTypeMapper

open class LaunchViewModel(
    private val deepLinkRepository: DeepLinkRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val favoriteRepository: FavoriteRecipeRepository,
    private val preferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * Exposed below as LiveData. The screen observes it to react to ForceLogin.
     */
    private val mutableState = MutableEventFlow<UiState>()
    val state: LiveData<UiState> = mutableState

    sealed class UiState {
        data object ForceLogin : UiState()
    }

    fun initAppOpened(forceLogin: Boolean = false) {
        // isInitialized() is always evaluated first. When it returns true, the check runs
        // only if forceLogin is set.
        if (tracking.isInitialized() && !forceLogin) return

        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                tracking.trackErrorOccurred(
                    ErrorContext.RC_SUBSCRIPTION_STATUS,
                    error.code.code,
                    error.message
                )
                // A failed lookup still records the open, but with null, so the else branch
                // reports it as FREE with no product.
                trackAppOpened(null)
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                storeSubscriptionData(customerInfo)
                trackAppOpened(customerInfo = customerInfo)

                // iff he has not logged in yet && (has a sub or trial)
                if (forceLogin && !userRepository.isLoggedIn() && customerInfo.activeSubscriptions.isNotEmpty()) {
                    // Sent only when the caller passed forceLogin, the user is not logged in, and
                    // at least one subscription is active.
                    mutableState.send(UiState.ForceLogin)
                }
            }

        })
    }

    private fun storeSubscriptionData(customerInfo: CustomerInfo) {
        // Launched separately from tracking on the injected dispatcher, Dispatchers.IO by default,
        // so the sync and the analytics event are not ordered against each other.
        viewModelScope.launch(dispatcher) {
            subscriptionRepository.syncCustomerInfo(customerInfo)
        }
    }

    fun trackAppOpened(customerInfo: CustomerInfo?) {
        viewModelScope.launch {
            // With no stored preference, fromTag receives an empty string.
            val dietPreference = DietPreference.fromTag(userRepository.getFoodPreference()?.tag ?: "")
            // An absent or zero counter counts as the first open. This class only reads the key
            // and never increments it.
            val isFirstOpen = preferences.getInt("APP_OPEN_ACOUNTER", 0) == 0

            if (customerInfo != null) {
                // collectLatest cancels an unfinished block when offerings emit again. Each block
                // that completes sends its own event, so one open can be tracked more than once.
                subscriptionRepository.getOfferings().collectLatest { offerings ->
                    val currentEntitlement = customerInfo.entitlements.active.values.firstOrNull()
                    // Picks the first package across all offerings whose product id equals the
                    // entitlement's product id or "product:plan". For example, product "p" with
                    // plan "m" matches ids "p" or "p:m". With no active entitlement, the ids
                    // compare against null and "null:null".
                    val currentPackage = offerings?.all?.values?.flatMap { it.availablePackages }?.firstOrNull {
                        it.product.id == currentEntitlement?.productIdentifier ||
                            it.product.id == "${currentEntitlement?.productIdentifier}:${currentEntitlement?.productPlanIdentifier}"
                    }
                    val userId = userRepository.getUserId()
                    val favoritesCount = favoriteRepository.countFavorites()
                    val deepLinkPayload = deepLinkRepository.getDeepLinkPayload()
                    val subscriptionLevel = SubscriptionTypeMapper.mapToLevel(currentEntitlement, currentPackage?.identifier)
                    // Prefers the entitlement's product id, then the matched package id, and falls
                    // back to an empty string.
                    val subscriptionName = currentEntitlement?.productIdentifier ?: currentPackage?.identifier ?: ""

                    tracking.trackAppOpened(
                        userId = userId,
                        collectionCount = favoritesCount,
                        deepLinkPayload = deepLinkPayload,
                        dietPreference = dietPreference,
                        isFirst = isFirstOpen,
                        subscriptionLevel = subscriptionLevel,
                        subscriptionProduct = subscriptionName,
                        subscriptionProductType = currentPackage?.packageType
                    )
                }
            } else {
                val userId = userRepository.getUserId()
                val favoritesCount = favoriteRepository.countFavorites()
                tracking.trackAppOpened(
                    userId = userId,
                    collectionCount = favoritesCount,
                    deepLinkPayload = deepLinkRepository.getDeepLinkPayload(),
                    dietPreference = dietPreference,
                    isFirst = isFirstOpen,
                    subscriptionLevel = SubscriptionLevel.FREE,
                    subscriptionProduct = "",
                    subscriptionProductType = null
                )
            }
        }
    }
}
