/*
 * Gathers the meal planner's subscription calls. refreshSubscription forwards to the repository,
 * and setId logs the RevenueCat shared Purchases instance in with the given id. isSubscribed reads
 * the webservice's current subscribed state.
 */
package com.zalravia.core.helper

import com.zalravia.core.presentation.NavigationController
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith
import unnamed.SubscriptionRepository
import unnamed.WebserviceSubscription

class MealPlannerSubscriptionHelper(
  private val webserviceMealPlannerSubscription: WebserviceSubscription,
  private val navigationController: NavigationController,
  private val subscriptionRepository: SubscriptionRepository
) {
  suspend fun refreshSubscription() {
    subscriptionRepository.refreshSubscription()
  }

  /**
   * The success and error callbacks are both empty, so the login result is discarded.
   */
  fun setId(hashId: String) = Purchases.sharedInstance.logInWith(hashId, { _ -> }, { _, _ -> })

  fun isSubscribed(): Boolean {
    // A false state also opens the subscription screen.
    val value = webserviceMealPlannerSubscription.getSubscribedState().value
    if (!value) {
      navigationController.openMealPlannerSubscription()
    }
    return value
  }
}
