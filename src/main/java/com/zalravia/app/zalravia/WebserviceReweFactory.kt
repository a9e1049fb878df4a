/*
 * Module-internal Koin factory that builds WebserviceRewe from a single dependency, which the
 * scope resolves from the constructor's parameter type.
 */
package com.zalravia.app.zalravia

import com.zalravia.network.webservice.rewe.WebserviceRewe
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebserviceReweFactory : (Scope, ParametersHolder) -> WebserviceRewe {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebserviceRewe {
        return WebserviceRewe(scope.get())
    }
}
