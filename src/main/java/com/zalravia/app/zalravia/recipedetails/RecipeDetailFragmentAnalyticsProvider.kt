/*
 * Resolves Analytics on each call from the scope that ComponentScopes gives for the held
 * callbacks, passing the optional qualifier and parameter factory through unchanged.
 */
package com.zalravia.app.zalravia.recipedetails

import android.content.ComponentCallbacks
import com.zalravia.core.analytics.Analytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import unnamed.ComponentScopes

internal class RecipeDetailFragmentAnalyticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> Analytics) {
    override fun invoke(): Analytics = ComponentScopes.scopeOf(callbacks).get(Analytics::class, qualifier, parameters)
}
