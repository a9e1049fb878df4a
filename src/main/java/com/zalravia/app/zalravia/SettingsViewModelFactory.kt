package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.settings.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AnalyticsState
import unnamed.LocaleHelper
import unnamed.MealPlannerSubscription
import unnamed.NewsletterConfig
import unnamed.RecipeRepository
import unnamed.WeekScheduler

/**
 * Eleven dependencies are resolved from the scope, and the preferences are derived from the scope
 * Context. Injection parameters are ignored, and any missing binding throws during creation.
 */
object SettingsViewModelFactory : Function2<Scope, ParametersHolder, SettingsViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = SettingsViewModel(
        scope.get<LocaleHelper>(),
        scope.get<Analytics>(),
        scope.get<WeekHelper>(),
        scope.get<WeekScheduler>(),
        scope.get<NewsletterConfig>(),
        scope.get<NavigationController>(),
        scope.get<AnalyticsState>(),
        PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()),
        scope.get<UserRepository>(),
        scope.get<RecipeRepository>(),
        scope.get<MealPlannerSubscription>()
    )
}
