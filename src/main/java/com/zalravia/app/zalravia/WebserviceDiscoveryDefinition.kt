package com.zalravia.app.zalravia

import com.zalravia.network.webservice.mealplanner.discovery.WebserviceDiscoveryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.DiscoverService

internal object WebserviceDiscoveryDefinition : (Scope, ParametersHolder) -> DiscoverService {
    /**
     * Exposed as DiscoverService; its single dependency is resolved by constructor parameter
     * type.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): DiscoverService =
        WebserviceDiscoveryImpl(scope.get())
}
