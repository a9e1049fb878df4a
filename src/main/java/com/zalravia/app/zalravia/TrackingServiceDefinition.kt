package com.zalravia.app.zalravia

import com.zalravia.tracking.avo.AvoAvoTrackingImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AvoTracking

internal object TrackingServiceDefinition : (Scope, ParametersHolder) -> AvoTracking {
    /**
     * Exposed as AvoTracking (the tracking service); each of its four arguments is looked up by constructor parameter
     * type.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AvoTracking =
        AvoAvoTrackingImpl(scope.get(), scope.get(), scope.get(), scope.get())
}
