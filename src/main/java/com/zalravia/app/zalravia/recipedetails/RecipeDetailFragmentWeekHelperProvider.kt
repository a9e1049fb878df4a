/*
 * Resolves WeekHelper on each call from the scope that ComponentScopes gives for the held
 * callbacks, passing the optional qualifier and parameter factory through unchanged.
 */
package com.zalravia.app.zalravia.recipedetails

import android.content.ComponentCallbacks
import com.zalravia.core.helper.WeekHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import unnamed.ComponentScopes

internal class RecipeDetailFragmentWeekHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> WeekHelper) {
    override fun invoke(): WeekHelper = ComponentScopes.scopeOf(callbacks).get(WeekHelper::class, qualifier, parameters)
}
