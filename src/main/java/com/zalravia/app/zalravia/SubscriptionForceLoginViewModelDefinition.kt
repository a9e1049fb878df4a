package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.fragments.subscription.SubscriptionForceLoginViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * All seven dependencies come from the scope. If any of their types has no binding, resolving this
 * view model fails.
 */
internal class SubscriptionForceLoginViewModelDefinition : Function2<Scope, ParametersHolder, SubscriptionForceLoginViewModel> {

	override fun invoke(
		_scope: Scope,
		_parameters: ParametersHolder,
	): SubscriptionForceLoginViewModel = SubscriptionForceLoginViewModel(
		accountRepository = _scope.get(),
		userRepository = _scope.get(),
		mealPlannerRepository = _scope.get(),
		navigationController = _scope.get(),
		subscriptionRepository = _scope.get(),
		analytics = _scope.get(),
		favoriteRepository = _scope.get(),
	)

	companion object {

		val instance = SubscriptionForceLoginViewModelDefinition()
	}
}
