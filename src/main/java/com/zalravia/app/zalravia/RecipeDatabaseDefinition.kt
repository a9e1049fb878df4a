package com.zalravia.app.zalravia

import com.zalravia.core.database.RecipeDatabaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import unnamed.ApiClient
import unnamed.ParametersHolder

/**
 * This is registered under the declared return type, ApiClient. A lookup by RecipeDatabaseImpl
 * won't match this binding.
 */
internal class RecipeDatabaseDefinition : Function2<Scope, ParametersHolder, ApiClient> {

	override fun invoke(
		_scope: Scope,
		_parameters: ParametersHolder,
	): ApiClient = RecipeDatabaseImpl(
		realmDatabase = _scope.get(),
		favoriteDatabase = _scope.get(),
		database = _scope.get(),
	)

	companion object {

		val instance = RecipeDatabaseDefinition()
	}
}
