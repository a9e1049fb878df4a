package com.zalravia.app.zalravia

import android.content.Context
import com.zalravia.core.analytics.Analytics
import com.zalravia.app.zalravia.fragments.mealplaningredient.IngredientSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsState

/**
 * The only factory here that reads an injection parameter, so the caller must supply the Context
 * itself.
 */
object IngredientSettingsViewModelFactory: Function2<Scope, ParametersHolder, IngredientSettingsViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) =
        IngredientSettingsViewModel(
            parameterHolder.elementAt<Context>(0, Context::class),
            scope.get(),
            scope.get<Analytics>(),
            scope.get<AnalyticsState>()
        )
}
