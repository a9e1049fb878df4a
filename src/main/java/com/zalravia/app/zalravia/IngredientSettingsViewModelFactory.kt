package com.zalravia.app.zalravia

import android.content.Context
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.settings.ingredients.IngredientSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsState
import unnamed.MealPlannerSubscription

/**
 * The only factory here that reads an injection parameter, so the caller must supply the Context
 * itself.
 */
object IngredientSettingsViewModelFactory: Function2<Scope, ParametersHolder, IngredientSettingsViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        IngredientSettingsViewModel(
            parameterHolder.elementAt<Context>(0, Context::class),
            scope.get<Analytics>(),
            scope.get<AnalyticsState>(),
            scope.get<NavigationController>(),
            scope.get<UserRepository>(),
            scope.get<MealPlannerSubscription>()
        )
}
