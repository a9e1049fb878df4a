package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.profile.account.email.EditEmailViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object EditEmailViewModelDefinition : Function2<Scope, ParametersHolder, EditEmailViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): EditEmailViewModel {
		// Three dependencies are resolved by type, beside the app's default preferences. A missing
		// definition fails when the model is created.
		return EditEmailViewModel(
			analytics = scope.get(),
			navigationController = scope.get(),
			preferences = PreferenceManager.getDefaultSharedPreferences(scope.get()),
			userRepository = scope.get()
		)
	}
}
