package com.zalravia.app.zalravia

import com.zalravia.mealplanner.onboarding.reminder.DateTimeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DateTimeViewModelDefinition : Function2<Scope, ParametersHolder, DateTimeViewModel> {
    /**
     * Callers must pass the compact-design Boolean as the first parameter; if it is missing or of
     * another type, creation fails.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): DateTimeViewModel =
        DateTimeViewModel(
            saveAtSet = p2.elementAt(0, Boolean::class),
            userRepository = p1.get(),
            analyticsState = p1.get(),
        )
}
