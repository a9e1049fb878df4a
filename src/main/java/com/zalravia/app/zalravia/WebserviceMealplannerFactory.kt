package com.zalravia.app.zalravia

import com.zalravia.network.webservice.mealplanner.main.WebserviceMealplanner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition where each constructor argument is resolved from the scope by its declared
 * parameter type.
 */
object WebserviceMealplannerFactory : (Scope, ParametersHolder) -> WebserviceMealplanner {
    override fun invoke(scope: Scope, it: ParametersHolder): WebserviceMealplanner {
        return WebserviceMealplanner(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
