/*
 * Koin factory that builds WebserviceMealPlanner from three dependencies resolved from the scope.
 * Each lookup takes its type from the matching constructor parameter, so argument order decides
 * which binding is fetched.
 */
package com.zalravia.app.zalravia

import com.zalravia.network.webservice.mealplanner.main.WebserviceMealPlanner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WebserviceMealplannerFactory : (Scope, ParametersHolder) -> WebserviceMealPlanner {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebserviceMealPlanner {
        return WebserviceMealPlanner(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
