package com.zalravia.app.zalravia

import com.zalravia.network.webservice.retailers.WebserviceRetailersImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.KeyPathProvider

internal object WebserviceRetailersDefinition : (Scope, ParametersHolder) -> KeyPathProvider {
    /**
     * Callers depend only on KeyPathProvider; its one dependency is looked up by parameter
     * type.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): KeyPathProvider =
        WebserviceRetailersImpl(scope.get())
}
