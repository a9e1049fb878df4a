package com.zalravia.app.zalravia

import com.zalravia.tracking.avo.AvoAvoTrackingImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.TrackingService

private object TrackingServiceDefinition : (Scope, ParametersHolder) -> TrackingService {
    /**
     * Exposed as TrackingService; each of its four arguments is looked up by constructor parameter
     * type.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): TrackingService =
        AvoAvoTrackingImpl(scope.get(), scope.get(), scope.get(), scope.get())
}
