/*
 * Sets up the billing view model for onboarding. It passes its repositories, analytics and
 * navigation to BillingViewModel unchanged, and once built it starts loading products with the
 * given onboarding flag and records a subscribe-screen view.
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

open class OnboardingBillingViewModel(
    accountRepository: AccountRepository,
    analytics: Analytics,
    isOnboarding: Boolean,
    mealPlannerRepository: MealPlannerRepository,
    navigationController: NavigationController,
    remoteConfig: RemoteConfig,
    subscriptionRepository: SubscriptionRepository,
    tracking: AnalyticsTracker,
    userRepository: UserRepository,
) : BillingViewModel(
    accountRepository,
    analytics,
    navigationController = navigationController,
    remoteConfig = remoteConfig,
    subscriptionRepository = subscriptionRepository,
    tracking = tracking,
    userRepository = userRepository,
    mealPlannerRepository = mealPlannerRepository,
) {

    /**
     * Runs after the BillingViewModel constructor has finished, so fetchProducts starts on a fully
     * built superclass; in any subclass of this open class, that subclass's initializers run only
     * after this block.
     */
    init {
        fetchProducts(isOnboarding = isOnboarding)
        analytics.trackViewSubscribeScreen()
    }
}
