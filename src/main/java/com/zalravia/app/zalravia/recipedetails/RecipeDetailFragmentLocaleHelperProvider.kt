package com.zalravia.app.zalravia.recipedetails

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import unnamed.ComponentScopes
import unnamed.LocaleHelper

/**
 * The lookup is deferred. The scope is queried only when invoked, never at construction.
 */
internal class RecipeDetailFragmentLocaleHelperProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> LocaleHelper) {
    override fun invoke(): LocaleHelper = ComponentScopes.scopeOf(callbacks).get(LocaleHelper::class, qualifier, parameters)
}
