package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.config.RemoteConfig
import com.zalravia.profile.dashboard.ProfileDashboardViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AccountRepository
import unnamed.FavoriteRepository
import unnamed.LocaleManager
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository

/**
 * All dependencies come from the scope (the preferences are the app's default file); injection parameters are ignored. FavoriteRepository
 * and RecipeRepository must both be registered before this view model is requested.
 */
object ProfileDashboardViewModelFactory : Function2<Scope, ParametersHolder, ProfileDashboardViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ProfileDashboardViewModel(
        scope.get<AccountRepository>(),
        scope.get<FavoriteRepository>(),
        scope.get<LocaleManager>(),
        scope.get<NavigationController>(),
        scope.get<RecipeRepository>(),
        scope.get<RemoteConfig>(),
        PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()),
        scope.get<SubscriptionRepository>(),
        scope.get<UserRepository>()
    )
}
