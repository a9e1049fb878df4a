package com.zalravia.app.zalravia

import com.zalravia.profile.settings.language.EditLanguageViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Koin calls this on each resolution, and each _scope.get() resolves by the declared type of its
 * constructor parameter. Definition parameters are ignored.
 */
internal class EditLanguageViewModelDefinition : Function2<Scope, ParametersHolder, EditLanguageViewModel> {

	override fun invoke(
		_scope: Scope,
		_parameters: ParametersHolder,
	): EditLanguageViewModel = EditLanguageViewModel(
		localeHelper = _scope.get(),
		analytics = _scope.get(),
		analyticsState = _scope.get(),
		subscriptionRepository = _scope.get(),
		userRepository = _scope.get(),
	)

	companion object {

		val instance = EditLanguageViewModelDefinition()
	}
}
