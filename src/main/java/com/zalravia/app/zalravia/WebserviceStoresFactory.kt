package com.zalravia.app.zalravia

import com.zalravia.network.webservice.stores.WebserviceStoresImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.StoreAPI

/**
 * Koin definition binding WebserviceStoresImpl to the StoreAPI type that consumers request.
 */
object WebserviceStoresFactory : (Scope, ParametersHolder) -> StoreAPI {
    override fun invoke(scope: Scope, it: ParametersHolder): StoreAPI {
        return WebserviceStoresImpl(scope.get())
    }
}
