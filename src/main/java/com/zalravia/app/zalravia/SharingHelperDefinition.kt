/*
 * Provides SharingHelper to Koin, building it with the single dependency the scope resolves for
 * its constructor parameter.
 */
package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.helper.SharingHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharingHelperDefinition : (Scope, ParametersHolder) -> SharingHelper {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SharingHelper =
        SharingHelper(scope.get())
}
