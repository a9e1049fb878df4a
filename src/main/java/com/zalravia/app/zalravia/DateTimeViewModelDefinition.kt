/*
 * Creates the DateTimeViewModel for Koin from one caller parameter and two dependencies resolved
 * from the scope.
 */
package com.zalravia.app.zalravia

import com.zalravia.mealplanner.onboarding.reminder.DateTimeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DateTimeViewModelDefinition : Function2<Scope, ParametersHolder, DateTimeViewModel> {
    /**
     * saveAtSet must be passed first; with no parameters, elementAt throws instead of using a
     * default.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DateTimeViewModel =
        DateTimeViewModel(
            saveAtSet = parameters.elementAt(0, Boolean::class),
            userRepository = scope.get(),
            analyticsState = scope.get(),
        )
}
