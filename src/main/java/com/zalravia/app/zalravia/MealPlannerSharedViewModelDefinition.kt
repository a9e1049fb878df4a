/*
 * Builds MealPlannerSharedViewModel for Koin with analytics resolved from the scope; any caller
 * parameters are ignored.
 */
package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.MealPlannerSharedViewModel

object MealPlannerSharedViewModelDefinition : Function2<Scope, ParametersHolder, MealPlannerSharedViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MealPlannerSharedViewModel =
        MealPlannerSharedViewModel(analytics = scope.get())
}
