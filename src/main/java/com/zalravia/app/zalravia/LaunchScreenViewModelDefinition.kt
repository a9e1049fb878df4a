/*
 * Builds LaunchScreenViewModel for Koin by opening the app's default shared preferences first,
 * then passing them along with eight more scope-resolved dependencies.
 */
package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.fragments.launchscreen.LaunchScreenViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object LaunchScreenViewModelDefinition : Function2<Scope, ParametersHolder, LaunchScreenViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): LaunchScreenViewModel {
		// This get() must yield a Context, since getDefaultSharedPreferences takes one.
		val preferences = PreferenceManager.getDefaultSharedPreferences(scope.get())

		// The preferences go first to match the constructor's first parameter.
		return LaunchScreenViewModel(
			preferences,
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
