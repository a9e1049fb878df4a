package com.zalravia.app.zalravia

import com.zalravia.core.database.UserDatabaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import unnamed.DatabaseHelper
import unnamed.ParametersHolder

/**
 * Resolving this first resolves the realmDatabase dependency from the same scope.
 */
internal class UserDatabaseDefinition : Function2<Scope, ParametersHolder, DatabaseHelper> {

	override fun invoke(
		_scope: Scope,
		_parameters: ParametersHolder,
	): DatabaseHelper = UserDatabaseImpl(
		realmDatabase = _scope.get(),
	)

	companion object {

		val instance = UserDatabaseDefinition()
	}
}
