/*
 * Koin factory that builds a NavigationHelper from one dependency, which the scope resolves from
 * the constructor's parameter type.
 */
package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.NavigationHelper

object NavigationHelperFactory : (Scope, ParametersHolder) -> NavigationHelper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NavigationHelper {
        return NavigationHelper(scope.get())
    }

}
