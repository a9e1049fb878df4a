/*
 * Wires MealPlannerRepositoryImpl behind the MealPlannerRepository interface, resolving all eight
 * constructor arguments from the Koin scope by parameter type.
 */
package com.zalravia.app.zalravia

import com.zalravia.mealplanner.data.MealPlannerRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.MealPlannerRepository

internal object MealPlannerRepositoryDefinition : (Scope, ParametersHolder) -> MealPlannerRepository {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): MealPlannerRepository =
        MealPlannerRepositoryImpl(
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get()
        )
}
