package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.profile.settings.admin.AdminSettingsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class AdminSettingsViewModelDefinition : Function2<Scope, ParametersHolder, AdminSettingsViewModel> {

	override fun invoke(
		_scope: Scope,
		_parameters: ParametersHolder,
	): AdminSettingsViewModel = AdminSettingsViewModel(
		localeHelper = _scope.get(),
		navigationController = _scope.get(),
		remoteConfig = _scope.get(),
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
			_scope.get(),
		),
		subscriptionRepository = _scope.get(),
		tracking = _scope.get(),
		userRepository = _scope.get(),
	)

	companion object {

		val instance = AdminSettingsViewModelDefinition()
	}
}
