/*
 * Creates SettingsStore with one scope-resolved dependency; the return type is inferred from the
 * constructor call.
 */
package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.SettingsStore

internal object SettingsStoreDefinition : (Scope, ParametersHolder) -> SettingsStore {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = SettingsStore(scope.get())
}
