/*
 * Binds DatabaseHolderImpl as DatabaseHolder with one scope-resolved dependency; being private,
 * the object is visible only in its own source file.
 */
package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.DatabaseHolder
import unnamed.DatabaseHolderImpl

private object ConfigRepositoryDefinition : (Scope, ParametersHolder) -> DatabaseHolder {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): DatabaseHolder =
        DatabaseHolderImpl(scope.get())
}
