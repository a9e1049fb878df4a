/*
 * Provides WebserviceImpl as Webservice; the constructor takes no arguments, so neither scope nor
 * parameters are consulted.
 */
package com.zalravia.app.zalravia

import com.zalravia.network.webservice.WebserviceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.Webservice

internal object WebserviceDefinition : (Scope, ParametersHolder) -> Webservice {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Webservice =
        WebserviceImpl()
}
