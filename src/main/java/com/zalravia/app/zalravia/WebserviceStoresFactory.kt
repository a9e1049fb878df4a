package com.zalravia.app.zalravia

import com.zalravia.network.webservice.stores.WebserviceStoresImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.WebserviceStores

/**
 * Koin definition binding WebserviceStoresImpl to the WebserviceStores type that consumers request.
 */
object WebserviceStoresFactory : (Scope, ParametersHolder) -> WebserviceStores {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebserviceStores {
        return WebserviceStoresImpl(scope.get())
    }
}
