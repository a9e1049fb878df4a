/*
 * Koin factory that creates a new LocalSource with no dependencies; the scope and parameters go
 * unused.
 */
package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.LocalSource

object LocalSourceFactory : (Scope, ParametersHolder) -> LocalSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalSource {
        return LocalSource()
    }
}
