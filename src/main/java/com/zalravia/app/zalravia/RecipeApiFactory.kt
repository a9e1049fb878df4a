/*
 * Provides the RecipeWebservice by constructing WebserviceRecipeImpl around the scope's
 * UserDatabaseProvider.
 */
package com.zalravia.app.zalravia

import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.zalravia.core.webservice.RecipeWebservice
import unnamed.UserDatabaseProvider

object RecipeApiFactory : Function2<Scope, ParametersHolder, RecipeWebservice> {
    /**
     * Returns the concrete implementation, which satisfies the RecipeWebservice result type of the
     * Function2. Injection parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WebserviceRecipeImpl(scope.get<UserDatabaseProvider>())
}
