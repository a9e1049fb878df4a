/*
 * Supplies the MixpanelAPI instance obtained from the library's getInstance, with the Android
 * context resolved from the Koin scope.
 */
package com.zalravia.app.zalravia

import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MixpanelInstanceDefinition : (Scope, ParametersHolder) -> MixpanelAPI {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): MixpanelAPI =
        MixpanelAPI.getInstance(scope.get(), "YOUR_MIXPANEL_TOKEN", true)
}
