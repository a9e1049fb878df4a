/*
 * Resolves NavigationController anew on every call from the scope that ComponentScopes returns for
 * the stored callbacks, forwarding the optional qualifier and parameter factory exactly as given.
 */
package com.zalravia.app.zalravia.recipedetails

import android.content.ComponentCallbacks
import com.zalravia.core.presentation.NavigationController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import unnamed.ComponentScopes

internal class RecipeDetailFragmentNavigationControllerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> NavigationController) {
    override fun invoke(): NavigationController = ComponentScopes.scopeOf(callbacks).get(NavigationController::class, qualifier, parameters)
}
