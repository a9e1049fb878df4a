package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.RealmRecipeStore
import unnamed.RecipeCache

object RecipeCacheDefinition : Function2<Scope, ParametersHolder, RecipeCache> {
    /**
     * Builds the realm-backed recipe store from the scope, as RecipeDatabaseDefinition does (the one
     * myAppModules defines RecipeCache with); the parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecipeCache =
        RealmRecipeStore(scope.get(), scope.get(), scope.get())
}
