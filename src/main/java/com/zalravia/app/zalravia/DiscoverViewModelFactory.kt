/*
 * Creates a DiscoverViewModel with no dependencies and ignores both the scope and the injection
 * parameters, so no bindings need to be registered.
 */
package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.DiscoverViewModel

object DiscoverViewModelFactory: Function2<Scope, ParametersHolder, DiscoverViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DiscoverViewModel()
}
