/*
 * Ties the meal planner subscription service, the RevenueCat Purchases SDK and app navigation
 * together, so callers can sync state, log a user in and gate features on being subscribed.
 */
package com.zalravia.network.webservice.mealplanner.subscription

import com.zalravia.core.presentation.NavigationController
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith

class MealPlannerSubscriptionHelper(
    val webserviceMealplannerSubscription: WebserviceMealplannerSubscription,
    val navigationController: NavigationController
) {

    suspend fun syncSubscription() {
        webserviceMealplannerSubscription.syncSubscribed()
    }

    fun logInPurchases(hashId: String) {
        // The login result is not used here
        Purchases.sharedInstance.logInWith(
            hashId,
            onError = { error ->
            },
            onSuccess = { info, created ->
            })
    }

    /**
     * Reads the flow's current value without suspending; when it is false, the subscription page
     * is opened before false is returned, so callers only need to act on true.
     */
    fun checkSubscription(): Boolean {
        val subscribed = webserviceMealplannerSubscription.subscribedFlow.value as Boolean

        if (!subscribed) {
            navigationController.openSubscriptionPage()
        }

        return subscribed
    }
}
