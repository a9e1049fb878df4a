/*
 * Creates AppSettings from the one dependency Koin resolves from the scope by constructor
 * parameter type.
 */
package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AppSettings

internal object AppSettingsDefinition : (Scope, ParametersHolder) -> AppSettings {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AppSettings =
        AppSettings(scope.get())
}
