package com.zalravia.app.zalravia

import com.zalravia.core.database.RealmDatabaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import unnamed.DatabaseDriver
import unnamed.ParametersHolder

/**
 * Takes nothing from the scope, so resolving it never pulls in other bindings.
 */
internal class RealmDatabaseDefinition : Function2<Scope, ParametersHolder, DatabaseDriver> {

	override fun invoke(
		_scope: Scope,
		_parameters: ParametersHolder,
	): DatabaseDriver = RealmDatabaseImpl()

	companion object {

		val instance = RealmDatabaseDefinition()
	}
}
