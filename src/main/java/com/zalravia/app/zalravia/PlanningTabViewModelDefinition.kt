package com.zalravia.app.zalravia

import com.zalravia.mealplanner.planningtab.PlanningTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PlanningTabViewModelDefinition : Function2<Scope, ParametersHolder, PlanningTabViewModel> {
    /**
     * Needs no parameters; navigation, analytics, config and user repository all resolve from the
     * scope.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): PlanningTabViewModel = PlanningTabViewModel(
        navigationController = p1.get(),
        analytics = p1.get(),
        tracking = p1.get(),
        userRepository = p1.get(),
    )
}
