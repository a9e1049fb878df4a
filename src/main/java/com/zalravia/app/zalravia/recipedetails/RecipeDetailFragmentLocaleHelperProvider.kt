/*
 * Resolves LocaleHelper on each call from the Koin scope that getKoinScope returns for the held
 * callbacks, passing the optional qualifier and parameters along.
 */
package com.zalravia.app.zalravia.recipedetails

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import unnamed.LocaleHelper

internal class RecipeDetailFragmentLocaleHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> LocaleHelper) {
    /**
     * The opt-in is needed for the getKoinScope call, which is flagged as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): LocaleHelper = callbacks.getKoinScope().get(LocaleHelper::class, qualifier, parameters)
}
