package com.zalravia.core.helper

import com.zalravia.core.presentation.NavigationController
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logInWith
import unnamed.ExperimentManager
import unnamed.MealPlannerSubscription

class MealPlannerSubscriptionHelper(
  private val webserviceMealPlannerSubscription: MealPlannerSubscription,
  private val navigationController: NavigationController,
  private val subscriptionRepository: ExperimentManager
) {
  suspend fun refreshSubscription() {
    subscriptionRepository.refresh()
  }

  /**
   * The success and error callbacks are empty, so the login outcome is ignored.
   */
  fun setId(hashId: String) = Purchases.sharedInstance.logInWith(hashId, { _ -> }, { _, _ -> })

  fun isSubscribed(): Boolean {
    // Throws if the state holds null. A false state also opens the subscription screen.
    val value = webserviceMealPlannerSubscription.subscriptionState().value!!
    if (!value) {
      navigationController.navigateToSubscription()
    }
    return value
  }
}
