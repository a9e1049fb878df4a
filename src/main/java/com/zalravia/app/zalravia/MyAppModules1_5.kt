package com.zalravia.app.zalravia

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.RealmRecipeStore
import unnamed.RecipeCache

object MyAppModules1_5 : Function2<Scope, ParametersHolder, RecipeCache> {
    /**
     * Uses neither the scope nor the parameters; each call constructs a new cache.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RecipeCache =
        RealmRecipeStore(p1.get(), p1.get(), p1.get())
}
