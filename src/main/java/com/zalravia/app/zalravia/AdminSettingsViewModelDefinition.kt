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
		navigationController = _scope.get(),
		prefs = PreferenceManager.getDefaultSharedPreferences(
			_scope.get(),
		),
		experimentManager = _scope.get(),
		userRepository = _scope.get(),
		configProvider = _scope.get(),
	)

	companion object {

		val instance = AdminSettingsViewModelDefinition()
	}
}
