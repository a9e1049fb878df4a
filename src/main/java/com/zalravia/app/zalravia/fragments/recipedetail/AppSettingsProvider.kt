/*
 * Resolves AppSettings on each invocation from the Koin scope of the given component, passing the
 * stored qualifier and parameter definition, either of which may be null; nothing is cached
 * between calls.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import unnamed.AppSettings

class AppSettingsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> AppSettings {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AppSettings =
        callbacks.getKoinScope().get(AppSettings::class, qualifier, function)
}
