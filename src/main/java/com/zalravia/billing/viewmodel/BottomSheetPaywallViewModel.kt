/*
 * Shows a bottom-sheet paywall built on BillingViewModel and keeps its state in one flow that the
 * UI observes. Creating the view model starts loading offerings on a background coroutine and logs
 * a screen view right away. Each offerings emission is searched for the annual package in the
 * current offering. When one is found, a trial flag is derived from it, passed to
 * updateTrialState, and published together with the package, which also ends loading. Purchase
 * progress is stored in the same state, and callers set it through setPurchaseInProgress.
 */
package com.zalravia.billing.viewmodel

import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.revenuecat.purchases.Package
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.MealPlannerRepository
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.SubscriptionRepository
import unnamed.trialDays

public open class BottomSheetPaywallViewModel(
    accountRepository: AccountRepository,
    analytics: Analytics,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    mealPlannerRepository: MealPlannerRepository,
    navigationController: NavigationController,
    remoteConfig: RemoteConfig,
    private val subscriptionRepository: SubscriptionRepository,
    tracking: AnalyticsTracker,
    userRepository: UserRepository,
) : BillingViewModel(
    accountRepository = accountRepository,
    analytics = analytics,
    mealPlannerRepository = mealPlannerRepository,
    navigationController = navigationController,
    remoteConfig = remoteConfig,
    subscriptionRepository = subscriptionRepository,
    tracking = tracking,
    userRepository = userRepository,
) {

    /**
     * Every write goes through update, which replaces the state atomically, so the IO coroutine
     * and main-thread callers cannot overwrite each other's fields.
     */
    private val mutableUiState = MutableStateFlow(PaywallUiState())
    public val uiState: StateFlow<PaywallUiState> = mutableUiState.asStateFlow()

    /**
     * fetchProduct only launches a coroutine and returns, so the screen view is logged before any
     * offering has loaded.
     */
    init {
        fetchProduct()
        analytics.trackViewSubscribeScreen()
    }

    public fun fetchProduct() {
        // The dispatcher is injected and defaults to IO, and the work is cancelled when
        // viewModelScope ends.
        viewModelScope.launch(dispatcher) {
            // Only the annual-package branch below sets this back to false, so an emission without
            // that package leaves loading on.
            mutableUiState.update { it.copy(isLoading = true) }

            // collectLatest cancels unfinished work for an older emission when a newer one
            // arrives, so the last offerings received decide the product.
            subscriptionRepository.getOfferings().collectLatest { offerings ->
                // RevenueCat's identifier for the annual package
                val annualOfferingPackage = offerings
                    ?.current
                    ?.availablePackages
                    ?.firstOrNull { it.identifier == "\$rc_annual" }

                // If offerings is null, there is no current offering or no package matches, this
                // step is skipped and the state is left as it was.
                annualOfferingPackage?.let {
                    // A product with 7 trial days gives true, and one with 0 gives false.
                    val hasTrial = annualOfferingPackage.product.trialDays() > 0

                    updateTrialState(
                        openPaywallEvent = hasTrial,
                    )

                    // All three fields change in one copy, so observers never see loading finished
                    // without a product.
                    mutableUiState.update {
                        it.copy(
                            isLoading = false,
                            hasTrial = hasTrial,
                            product = annualOfferingPackage,
                        )
                    }
                }
            }
        }
    }

    /**
     * Only isPurchaseInProgress changes, and the loading, trial and product values stay as they
     * were.
     */
    public fun setPurchaseInProgress(inProgress: Boolean) {
        mutableUiState.update { prev ->
            prev.copy(isPurchaseInProgress = inProgress)
        }
    }

    /**
     * The defaults describe a sheet that has not loaded yet: no trial, no purchase running and no
     * product.
     */
    public data class PaywallUiState(
        val hasTrial: Boolean = false,
        val isLoading: Boolean = false,
        val isPurchaseInProgress: Boolean = false,
        val product: Package? = null,
    )

}
