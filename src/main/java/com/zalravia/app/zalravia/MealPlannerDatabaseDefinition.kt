package com.zalravia.app.zalravia

import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.MealPlannerDatabase

private object MealPlannerDatabaseDefinition : (Scope, ParametersHolder) -> MealPlannerDatabase {
    /**
     * Bound as the MealPlannerDatabase interface; the implementation's one dependency comes from
     * the scope.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): MealPlannerDatabase =
        MealPlannerDatabaseImpl(scope.get())
}
