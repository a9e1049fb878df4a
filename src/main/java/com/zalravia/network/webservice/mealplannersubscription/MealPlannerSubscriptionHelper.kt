/*
 * Links the subscription state kept by WebserviceMealplannerSubscription to the RevenueCat
 * identity and to navigation. syncSubscription asks the webservice to refresh, and setId
 * identifies the user with Purchases. requireSubscription reads the cached state and sends
 * unsubscribed users to the subscription screen.
 */
package com.zalravia.network.webservice.mealplannersubscription

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.identifyWith
import unnamed.NavigationController

class MealPlannerSubscriptionHelper(
    private val webserviceMealplannerSubscription: WebserviceMealplannerSubscription,
    private val navigationController: NavigationController
) {
    suspend fun syncSubscription() {
        webserviceMealplannerSubscription.refreshSubscribed()
    }

    fun setId(hashId: String) {
        // The success and error callbacks are empty, so callers learn nothing about the outcome.
        Purchases.sharedInstance.identifyWith(
            hashId,
            onSuccess = { },
            onError = { },
        )
    }

    /**
     * Returns the current subscribed state and navigates to the subscription screen if not subscribed.
     */
    fun requireSubscription(): Boolean {
        // This reads the flow's current value and does not refresh it.
        val subscribed = webserviceMealplannerSubscription.subscribedFlow.value
        if (!subscribed) {
            navigationController.navigateToSubscription()
        }
        return subscribed
    }
}
