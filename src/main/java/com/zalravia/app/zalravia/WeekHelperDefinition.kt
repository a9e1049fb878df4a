/*
 * Creates WeekHelper from two scope-resolved dependencies, each chosen by its constructor
 * parameter type; the return type is inferred.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.helper.WeekHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WeekHelperDefinition : (Scope, ParametersHolder) -> WeekHelper {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = WeekHelper(scope.get(), scope.get())
}
