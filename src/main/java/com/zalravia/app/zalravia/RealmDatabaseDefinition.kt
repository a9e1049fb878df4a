/*
 * Binds DatabaseDriver to a new MealPlannerDefaultSource built with no arguments, so neither the
 * scope nor the parameters are read. Lookups must ask for DatabaseDriver.
 */
package com.zalravia.app.zalravia

import org.koin.core.scope.Scope
import unnamed.DatabaseDriver
import unnamed.MealPlannerDefaultSource
import org.koin.core.parameter.ParametersHolder

internal class RealmDatabaseDefinition : Function2<Scope, ParametersHolder, DatabaseDriver> {

	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder,
	): DatabaseDriver = MealPlannerDefaultSource()

	companion object {

		val instance = RealmDatabaseDefinition()
	}
}
