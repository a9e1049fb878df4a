package com.zalravia.app.zalravia

import com.zalravia.core.sharedprefs.KptnSharedPreferencesImpl
import org.koin.core.scope.Scope
import unnamed.KptnSharedPreferences
import org.koin.core.parameter.ParametersHolder

internal object KptnPreferencesDefinition : Function2<Scope, ParametersHolder, KptnSharedPreferences>{
	override fun invoke(scope: Scope, parameters: ParametersHolder): KptnSharedPreferences {
		// A request for KptnSharedPreferences gets the shared-preferences implementation, built from one
		// scope-resolved dependency.
		return KptnSharedPreferencesImpl(scope.get())
	}
}
