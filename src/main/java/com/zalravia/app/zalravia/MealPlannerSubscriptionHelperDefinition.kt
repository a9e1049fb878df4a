/*
 * Supplies MealPlannerSubscriptionHelper to Koin. invoke resolves its three dependencies from the
 * scope in argument order: the meal planner subscription webservice, the navigation controller and
 * the subscription repository. It ignores definition parameters.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.helper.MealPlannerSubscriptionHelper
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class MealPlannerSubscriptionHelperDefinition : Function2<Scope, ParametersHolder, MealPlannerSubscriptionHelper> {

	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder,
	): MealPlannerSubscriptionHelper = MealPlannerSubscriptionHelper(
		webserviceMealPlannerSubscription = scope.get(),
		navigationController = scope.get(),
		subscriptionRepository = scope.get(),
	)

	companion object {

		val instance = MealPlannerSubscriptionHelperDefinition()
	}
}
