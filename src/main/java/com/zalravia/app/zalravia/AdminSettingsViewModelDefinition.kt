/*
 * Builds an AdminSettingsViewModel for Koin, resolving each constructor dependency from the given
 * scope by its parameter type. Definition parameters are unused.
 */
package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.profile.settings.admin.AdminSettingsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class AdminSettingsViewModelDefinition : Function2<Scope, ParametersHolder, AdminSettingsViewModel> {

	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder,
	): AdminSettingsViewModel = AdminSettingsViewModel(
		localeHelper = scope.get(),
		navigationController = scope.get(),
		remoteConfig = scope.get(),
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
			scope.get(),
		),
		subscriptionRepository = scope.get(),
		tracking = scope.get(),
		userRepository = scope.get(),
	)

	companion object {

		val instance = AdminSettingsViewModelDefinition()
	}
}
