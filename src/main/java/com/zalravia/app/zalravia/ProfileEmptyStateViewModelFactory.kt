/*
 * Creates ProfileEmptyStateViewModel for Koin from six scope dependencies: analytics, settings,
 * navigation, account, favorites and user data. Injection parameters are ignored, and each lookup
 * throws if its type has no definition.
 */
package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.fragments.profile.emptystate.ProfileEmptyStateViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AccountRepository
import unnamed.FavoriteRepository
import unnamed.SettingsStore

internal object ProfileEmptyStateViewModelFactory :
    Function2<Scope, ParametersHolder, ProfileEmptyStateViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileEmptyStateViewModel {
        val analytics = scope.get<Analytics>()
        // The SettingsStore definition is what the ViewModel receives as its second argument.
        val termsHelper = scope.get<SettingsStore>()
        val navigationController = scope.get<NavigationController>()
        val accounRepository = scope.get<AccountRepository>()
        val favoriteRepository = scope.get<FavoriteRepository>()
        val userRepository = scope.get<UserRepository>()

        // The arguments are positional, and the order here is the constructor's order. Reordering
        // the vals above is harmless, but reordering these arguments is not.
        return ProfileEmptyStateViewModel(
            analytics,
            termsHelper,
            navigationController,
            accounRepository,
            favoriteRepository,
            userRepository
        )
    }
}
