/*
 * Supplies an Analytics instance on each call by resolving it through Koin from the scope tied to
 * the given component, with the stored qualifier and parameters and no caching here.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import android.content.ComponentCallbacks
import com.zalravia.core.analytics.Analytics
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> Analytics {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Analytics =
        callbacks.getKoinScope().get(Analytics::class, qualifier, function)
}
