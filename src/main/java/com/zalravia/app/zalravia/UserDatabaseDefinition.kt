/*
 * Binds UserDatabaseProvider to a RealmUserRepository that wraps the scope's database binding,
 * looked up by the constructor parameter's type. Definition parameters are ignored.
 */
package com.zalravia.app.zalravia

import org.koin.core.scope.Scope
import unnamed.RealmUserRepository
import unnamed.UserDatabaseProvider
import org.koin.core.parameter.ParametersHolder

internal class UserDatabaseDefinition : Function2<Scope, ParametersHolder, UserDatabaseProvider> {

	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder,
	): UserDatabaseProvider = RealmUserRepository(
		realmDatabase = scope.get(),
	)

	companion object {

		val instance = UserDatabaseDefinition()
	}
}
