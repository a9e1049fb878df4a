/*
 * Builds Analytics for Koin by resolving each of its three constructor arguments from the scope by
 * parameter type.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsDefinition : (Scope, ParametersHolder) -> Analytics {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Analytics =
        Analytics(scope.get(), scope.get(), scope.get())
}
