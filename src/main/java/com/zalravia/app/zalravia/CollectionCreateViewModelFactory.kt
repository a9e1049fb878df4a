/*
 * Builds a CollectionCreateViewModel from the Koin scope, passing it the NavigationController and
 * FavoriteRecipeRepository bindings.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.presentation.NavigationController
import com.zalravia.favorite.createcollection.CollectionCreateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.FavoriteRecipeRepository

internal object CollectionCreateViewModelFactory : Function2<Scope, ParametersHolder, CollectionCreateViewModel>{
    /**
     * Injection parameters are ignored. Each call creates a new view model, and a missing binding
     * throws during creation.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        CollectionCreateViewModel(scope.get<NavigationController>(),
        scope.get<FavoriteRecipeRepository>()
    )
}
