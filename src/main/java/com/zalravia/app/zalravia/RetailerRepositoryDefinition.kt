/*
 * Builds the module-internal RetailerRepository for Koin, combining the retailer and user
 * databases with the retailer and store web services, all resolved from the scope.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.repository.RetailerRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.RetailerRepository

internal object RetailerRepositoryDefinition : Function2<Scope, ParametersHolder, RetailerRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RetailerRepository = RetailerRepositoryImpl(
        retailerDatabase = scope.get(),
        webserviceRetailers = scope.get(),
        webserviceStores = scope.get(),
        userDatabase = scope.get()
    )
}
