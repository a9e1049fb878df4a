/*
 * Creates a SettingsViewModel from Koin scope bindings. Named arguments match each dependency to
 * its constructor parameter, and the preferences come from the app's default file.
 */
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
import unnamed.RecipeRepository

/**
 * Fourteen dependencies are resolved from the scope, and the preferences are derived from the scope
 * Context. Injection parameters are ignored, and any missing binding throws during creation.
 */
object SettingsViewModelFactory : Function2<Scope, ParametersHolder, SettingsViewModel> {
    /**
     * Named arguments are evaluated in the order written, so the lookups run from
     * accountRepository down to weekHelper and the first missing binding stops creation. The get
     * calls with no type argument resolve the type that the constructor parameter declares:
     * accountRepository, mealPlannerRepository, newsletterHelper, remoteConfig,
     * subscriptionRepository, termsHelper and tracking. Changing one of those parameter types
     * therefore changes which binding is looked up.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SettingsViewModel(
        accountRepository = scope.get(),
        analytics = scope.get<Analytics>(),
        analyticsState = scope.get<AnalyticsState>(),
        localeHelper = scope.get<LocaleHelper>(),
        mealPlannerRepository = scope.get(),
        navigationController = scope.get<NavigationController>(),
        newsletterHelper = scope.get(),
        recipeRepository = scope.get<RecipeRepository>(),
        remoteConfig = scope.get(),
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()),
        subscriptionRepository = scope.get(),
        termsHelper = scope.get(),
        tracking = scope.get(),
        userRepository = scope.get<UserRepository>(),
        weekHelper = scope.get<WeekHelper>()
    )
}
