package com.zalravia.app.zalravia

import com.zalravia.profile.settings.language.EditLanguageViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Koin calls this on each resolution, and each scope.get() resolves by the declared type of its
 * constructor parameter. Definition parameters are ignored.
 */
internal class EditLanguageViewModelDefinition : Function2<Scope, ParametersHolder, EditLanguageViewModel> {

	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder,
	): EditLanguageViewModel = EditLanguageViewModel(
		localeHelper = scope.get(),
		analytics = scope.get(),
		analyticsState = scope.get(),
		subscriptionRepository = scope.get(),
		userRepository = scope.get(),
	)

	companion object {

		val instance = EditLanguageViewModelDefinition()
	}
}
