/*
 * Builds the locale view model, imported under the alias LocaleSettings, from a single scope
 * lookup of the locale helper. Parameters are unused.
 */
package com.zalravia.app.zalravia

import org.koin.core.scope.Scope
import unnamed.LocaleViewModel as LocaleSettings
import org.koin.core.parameter.ParametersHolder

internal class LocaleSettingsDefinition : Function2<Scope, ParametersHolder, LocaleSettings> {

	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder,
	): LocaleSettings = LocaleSettings(
		localeHelper = scope.get(),
	)

	companion object {

		val instance = LocaleSettingsDefinition()
	}
}
