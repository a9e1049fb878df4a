package com.zalravia.app.zalravia

import com.zalravia.network.webservice.retailers.WebserviceRetailersImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.WebserviceRetailers

private object WebserviceRetailersDefinition : (Scope, ParametersHolder) -> WebserviceRetailers {
    /**
     * Callers depend only on WebserviceRetailers; its one dependency is looked up by parameter
     * type.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): WebserviceRetailers =
        WebserviceRetailersImpl(scope.get())
}
