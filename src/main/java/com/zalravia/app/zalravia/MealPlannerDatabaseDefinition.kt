package com.zalravia.app.zalravia

import com.zalravia.mealplanner.data.MealPlannerDatabaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.RecipeApi

internal object MealPlannerDatabaseDefinition : (Scope, ParametersHolder) -> RecipeApi {
    /**
     * Bound as the RecipeApi interface; the implementation's one dependency comes from
     * the scope.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): RecipeApi =
        MealPlannerDatabaseImpl(scope.get())
}
