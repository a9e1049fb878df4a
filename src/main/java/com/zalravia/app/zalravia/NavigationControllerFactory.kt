/*
 * Koin factory that creates a NavigationController with no constructor arguments; whether callers
 * share one instance depends on how this definition is registered.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.presentation.NavigationController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NavigationControllerFactory : (Scope, ParametersHolder) -> NavigationController {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NavigationController {
        return NavigationController()
    }

}
