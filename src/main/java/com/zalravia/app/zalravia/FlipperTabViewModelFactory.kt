package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.fragments.flipper.FlipperTabViewModel
import com.zalravia.core.analytics.Analytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AccountRepository
import unnamed.ConfigProvider
import unnamed.MealPlannerSubscription
import unnamed.RecipeRepository

object FlipperTabViewModelFactory : Function2<Scope, ParametersHolder, FlipperTabViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = FlipperTabViewModel(
        scope.get<AccountRepository>(),
        scope.get<Analytics>(),
        scope.get<RecipeRepository>(),
        PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()),
        scope.get<ConfigProvider>(),
        scope.get<MealPlannerSubscription>()
    )
}
