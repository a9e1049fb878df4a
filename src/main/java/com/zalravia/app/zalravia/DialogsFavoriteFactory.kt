/*
 * Koin factory that builds a DialogsFavorite, passing it a single dependency that the scope
 * resolves from the constructor's parameter type.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.collectionbottom.DialogsFavorite
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DialogsFavoriteFactory : (Scope, ParametersHolder) -> DialogsFavorite {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DialogsFavorite {
        return DialogsFavorite(scope.get())
    }
}
