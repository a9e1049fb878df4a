/*
 * Sets up the billing view model for the terms screen. It forwards offeringLink and its
 * dependencies to BillingViewModel, loads the product list with type DEFAULT when created and
 * records the subscribe-screen view. It also gives the UI the terms helper's two URLs and whether
 * either paywall remote flag is on.
 */
package com.zalravia.billing.viewmodel

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.MealPlannerRepository
import unnamed.SubscriptionRepository
import unnamed.TermsHelper

class TermsBillingViewModel(
    offeringLink: String?,
    isOnboarding: Boolean,
    accountRepository: AccountRepository,
    analytics: Analytics,
    private val termsHelper: TermsHelper,
    navigationController: NavigationController,
    private val remoteConfig: RemoteConfig,
    userRepository: UserRepository,
    mealPlannerRepository: MealPlannerRepository,
    subscriptionRepository: SubscriptionRepository,
    tracking: AnalyticsTracker,
) : BillingViewModel(
    accountRepository,
    analytics,
    offeringId = offeringLink,
    remoteConfig = remoteConfig,
    subscriptionRepository = subscriptionRepository,
    tracking = tracking,
    userRepository = userRepository,
    navigationController = navigationController,
    mealPlannerRepository = mealPlannerRepository,
) {

    init {
        // The type is always DEFAULT here, whatever screen opened this one, and isOnboarding
        // reaches only this call.
        fetchProducts(isOnboarding = isOnboarding, type = "DEFAULT")
        analytics.trackViewSubscribeScreen()
    }

    fun getTermsText() = termsHelper.privacyUrl

    fun getTermsLink() = termsHelper.termsUrl

    /**
     * Asks remote config on every call, so the answer can change while the view model lives; it is
     * true when either flag is set.
     */
    fun isRemoteConfigEnabled() = remoteConfig.isPaywallBudget() || remoteConfig.isSecondPaywall()
}
