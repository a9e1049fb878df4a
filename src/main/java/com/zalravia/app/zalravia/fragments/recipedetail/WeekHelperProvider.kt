/*
 * Resolves a WeekHelper from the Koin scope of the given component each time it is invoked,
 * passing through the optional qualifier and parameters without caching the result.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import android.content.ComponentCallbacks
import com.zalravia.core.helper.WeekHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WeekHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> WeekHelper {
    override fun invoke(): WeekHelper =
        callbacks.getKoinScope().get(WeekHelper::class, qualifier, function)
}
