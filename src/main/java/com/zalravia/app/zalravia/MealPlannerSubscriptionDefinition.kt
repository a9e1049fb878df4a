package com.zalravia.app.zalravia

import com.zalravia.network.webservice.mealplanner.subscription.WebserviceMealPlannerSubscriptionImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.MealPlannerSubscription

private object MealPlannerSubscriptionDefinition : (Scope, ParametersHolder) -> MealPlannerSubscription {
    /**
     * Exposed as the interface; its one dependency is resolved from the scope by type.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): MealPlannerSubscription =
        WebserviceMealPlannerSubscriptionImpl(scope.get())
}
