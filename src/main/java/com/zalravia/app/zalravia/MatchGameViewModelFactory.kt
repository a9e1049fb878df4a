/*
 * Builds a MatchGameViewModel from four scope bindings (Analytics, NavigationController,
 * FavoriteRecipeRepository and UserRepository), passed positionally in the constructor's order.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.favorite.matchgame.MatchGameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.FavoriteRecipeRepository

object MatchGameViewModelFactory : Function2<Scope, ParametersHolder, MatchGameViewModel> {
    /**
     * Injection parameters are ignored. Lookups run in argument order, and a missing binding
     * throws before the view model is constructed.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        MatchGameViewModel(scope.get<Analytics>(),
            scope.get<NavigationController>(),
            scope.get<FavoriteRecipeRepository>(),
            scope.get<UserRepository>()
    )
}
