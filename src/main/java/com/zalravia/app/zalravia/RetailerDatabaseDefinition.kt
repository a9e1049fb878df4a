/*
 * Wraps the realm database resolved from the scope in RetailerDatabaseImpl, exposed to Koin as the
 * RetailerDatabase interface; parameters are unused.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.database.RetailerDatabaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.RetailerDatabase

object RetailerDatabaseDefinition : Function2<Scope, ParametersHolder, RetailerDatabase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RetailerDatabase =
        RetailerDatabaseImpl(realmDatabase = scope.get())
}
