package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.fragments.profile.dashboard.ProfileDashboardViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AccountRepository
import unnamed.FavoriteRepository
import unnamed.LocaleHelper
import unnamed.RecipeRepository

/**
 * All six dependencies come from the scope; injection parameters are ignored. FavoriteRepository
 * and RecipeRepository must both be registered before this view model is requested.
 */
object ProfileDashboardViewModelFactory : Function2<Scope, ParametersHolder, ProfileDashboardViewModel> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = ProfileDashboardViewModel(
        scope.get<LocaleHelper>(),
        scope.get<NavigationController>(),
        scope.get<AccountRepository>(),
        scope.get<FavoriteRepository>(),
        scope.get<RecipeRepository>(),
        scope.get<UserRepository>()
    )
}
