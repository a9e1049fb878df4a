package com.zalravia.app.zalravia

import com.zalravia.profile.edit.mail.EditEmailViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object EditEmailViewModelDefinition : Function2<Scope, ParametersHolder, EditEmailViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): EditEmailViewModel {
		// Three dependencies are resolved by type. A missing definition fails when the model is
		// created.
		return EditEmailViewModel(scope.get(), scope.get(),  scope.get())
	}
}
