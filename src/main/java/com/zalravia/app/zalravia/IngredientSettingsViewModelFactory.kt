/*
 * Creates an IngredientSettingsViewModel from a Context supplied by the caller and one dependency
 * from the scope.
 */
package com.zalravia.app.zalravia

import android.content.Context
import com.zalravia.profile.settings.ingredients.IngredientSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IngredientSettingsViewModelFactory: Function2<Scope, ParametersHolder, IngredientSettingsViewModel> {
    /**
     * The caller must pass a Context as the first injection parameter. The type of the second
     * argument is inferred from the constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        IngredientSettingsViewModel(
            parameters.elementAt<Context>(0, Context::class),
            scope.get(),
        )
}
