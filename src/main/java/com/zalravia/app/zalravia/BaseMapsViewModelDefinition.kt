/*
 * Builds BaseMapsViewModel for Koin from two dependencies that the scope resolves by the
 * constructor's parameter types. The parameters holder is ignored.
 */
package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.activities.base.maps.BaseMapsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object BaseMapsViewModelDefinition : Function2<Scope, ParametersHolder, BaseMapsViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): BaseMapsViewModel {
		return BaseMapsViewModel(scope.get(), scope.get())
	}
}
