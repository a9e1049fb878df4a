package com.zalravia.app.zalravia

import com.zalravia.network.webservice.mealplanner.discovery.WebserviceDiscoveryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.WebserviceDiscovery

private object WebserviceDiscoveryDefinition : (Scope, ParametersHolder) -> WebserviceDiscovery {
    /**
     * Exposed as WebserviceDiscovery; its single dependency is resolved by constructor parameter
     * type.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): WebserviceDiscovery =
        WebserviceDiscoveryImpl(scope.get())
}
