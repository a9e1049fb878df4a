/*
 * Koin factory for DeepLinkViewModel. Each of its nine constructor arguments is resolved from the
 * scope, and the passed parameters are ignored.
 */
package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.deeplinks.DeepLinkViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DeepLinkViewModelDefinition : Function2<Scope, ParametersHolder, DeepLinkViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): DeepLinkViewModel {
		// Each get() takes its type from the constructor parameter at its position. A missing
		// definition fails when the model is created.
		return DeepLinkViewModel(
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get(),
			scope.get()
		)
	}
}
