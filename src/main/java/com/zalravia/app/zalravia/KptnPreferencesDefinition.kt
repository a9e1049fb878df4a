package com.zalravia.app.zalravia

import com.zalravia.core.sharedprefs.KptnSharedPreferencesImpl
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import unnamed.KptnPreferences
import unnamed.ParametersHolder

internal object KptnPreferencesDefinition : Function2<Scope, ParametersHolder, KptnPreferences>{
	override fun invoke(scope: Scope, parameters: ParametersHolder): KptnPreferences {
		// A request for KptnPreferences gets the shared-preferences implementation, built from one
		// scope-resolved dependency.
		return KptnSharedPreferencesImpl(scope.get())
	}
}
