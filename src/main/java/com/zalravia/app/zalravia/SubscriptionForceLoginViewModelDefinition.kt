/*
 * Builds SubscriptionForceLoginViewModel from seven scope lookups, covering the account, user,
 * meal planner, subscription and favorite repositories plus navigation and analytics. Each is
 * resolved by its constructor parameter type, and definition parameters are unused.
 */
package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.fragments.subscription.SubscriptionForceLoginViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class SubscriptionForceLoginViewModelDefinition : Function2<Scope, ParametersHolder, SubscriptionForceLoginViewModel> {

	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder,
	): SubscriptionForceLoginViewModel = SubscriptionForceLoginViewModel(
		accountRepository = scope.get(),
		userRepository = scope.get(),
		mealPlannerRepository = scope.get(),
		navigationController = scope.get(),
		subscriptionRepository = scope.get(),
		analytics = scope.get(),
		favoriteRepository = scope.get(),
	)

	companion object {

		val instance = SubscriptionForceLoginViewModelDefinition()
	}
}
