/*
 * Exposes WebserviceMealPlannerSubscriptionImpl as WebserviceSubscription, so callers depend only
 * on the interface; its single dependency is looked up in the Koin scope by parameter type.
 */
package com.zalravia.app.zalravia

import com.zalravia.network.webservice.mealplanner.subscription.WebserviceMealPlannerSubscriptionImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.WebserviceSubscription

internal object MealPlannerSubscriptionDefinition : (Scope, ParametersHolder) -> WebserviceSubscription {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): WebserviceSubscription =
        WebserviceMealPlannerSubscriptionImpl(scope.get())
}
