/*
 * Creates CookbookViewModel for Koin from the scope's Analytics, NavigationController and
 * RecipeRepository, ignoring injection parameters.
 */
package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.fragments.cookbook.CookbookViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.RecipeRepository

internal object CookbookViewModelFactory : Function2<Scope, ParametersHolder, CookbookViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CookbookViewModel {
        val analytics = scope.get<Analytics>()
        val navigationController = scope.get<NavigationController>()
        val recipeRepository = scope.get<RecipeRepository>()

        // The arguments are positional and follow the constructor's order. Each dependency was
        // resolved above and throws if it is not registered.
        return CookbookViewModel(
            analytics,
            navigationController,
            recipeRepository
        )
    }
}
