/*
 * Sets up the main paywall screen through BillingViewModel and gives its UI the text and flags it
 * reads. When it is created, it passes the offering link to the base class, runs setUp with the
 * onboarding flag, and logs that the paywall was shown. Terms and privacy text come from
 * TermsHelper, and a theme headline comes from accountRepository. Premium status is worked out
 * from two remote-config flags.
 */
package com.zalravia.billing.viewmodel

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.runBlocking
import unnamed.AccountRepository
import unnamed.MealPlannerRepository
import unnamed.SubscriptionRepository
import unnamed.TermsHelper
import unnamed.Tracking

public class PaywallViewModel(
    offeringLink: String?,
    isOnboarding: Boolean,
    private val accountRepository: AccountRepository,
    analytics: Analytics,
    private val termsHelper: TermsHelper,
    navigationController: NavigationController,
    private val remoteConfig: RemoteConfig,
    userRepository: UserRepository,
    mealPlannerRepository: MealPlannerRepository,
    subscriptionRepository: SubscriptionRepository,
    tracking: Tracking,
) : BillingViewModel(
    offeringLink = offeringLink,
    analytics = analytics,
    navigationController = navigationController,
    remoteConfig = remoteConfig,
    userRepository = userRepository,
    mealPlannerRepository = mealPlannerRepository,
    subscriptionRepository = subscriptionRepository,
    tracking = tracking,
) {

    /**
     * setUp runs before the paywall-shown event is logged.
     */
    init {
        setUp(
            openOnboarding = isOnboarding,
        )
        analytics.trackPaywallShown()
    }

    /**
     * This getter has no backing field, so it asks termsHelper again on every read, and
     * privacyText below works the same way.
     */
    public val termsText: String
        get() = termsHelper.getTermsText()

    public val privacyText: String
        get() = termsHelper.getPrivacyText()

    /**
     * runBlocking holds the calling thread until the suspending lookup finishes, then returns its
     * result as a plain String.
     */
    public fun getThemeHeadline(key: String): String = runBlocking { accountRepository.getThemeHeadline(key) }

    /**
     * Returns true when either flag is on, and the override is read only when the premium flag is
     * off.
     */
    public fun isPremiumUser(): Boolean = remoteConfig.isPremiumFlagEnabled() || remoteConfig.isPremiumOverrideEnabled()

}
