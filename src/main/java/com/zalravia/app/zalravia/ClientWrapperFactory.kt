/*
 * Koin factory that builds an ApiWrapper from a single dependency, which the scope resolves from
 * the constructor's parameter type.
 */
package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ApiWrapper

object ClientWrapperFactory : (Scope, ParametersHolder) -> ApiWrapper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiWrapper {
        return ApiWrapper(scope.get())
    }
}
