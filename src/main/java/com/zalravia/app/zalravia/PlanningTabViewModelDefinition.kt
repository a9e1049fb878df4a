/*
 * Builds PlanningTabViewModel for Koin, resolving navigation, analytics, tracking and the user
 * repository from the scope.
 */
package com.zalravia.app.zalravia

import com.zalravia.mealplanner.planningtab.PlanningTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlanningTabViewModelDefinition : Function2<Scope, ParametersHolder, PlanningTabViewModel> {
    /**
     * Parameters go unused; each scope.get() fails if its type has no definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PlanningTabViewModel = PlanningTabViewModel(
        navigationController = scope.get(),
        analytics = scope.get(),
        tracking = scope.get(),
        userRepository = scope.get(),
    )
}
