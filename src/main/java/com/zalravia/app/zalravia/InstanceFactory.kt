/*
 * Koin factory that creates a new InstanceState with no arguments and ignores both scope and
 * parameters.
 */
package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.InstanceState

object InstanceFactory : (Scope, ParametersHolder) -> InstanceState {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InstanceState {
        return InstanceState()
    }
}
