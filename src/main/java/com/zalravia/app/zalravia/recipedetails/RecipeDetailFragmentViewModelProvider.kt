/*
 * Builds the RecipeDetailViewModel on demand through ViewModelResolver and always requests that
 * class, even though the declared return type is ViewModel. Each call first invokes storeOwner to
 * pick the store. It then passes the creation extras, the optional qualifier and parameters, and a
 * scope that ComponentScopes provides for the fragment.
 */
package com.zalravia.app.zalravia.recipedetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import unnamed.ComponentScopes
import unnamed.ViewModelResolver

internal class RecipeDetailFragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> ViewModel) {
    override fun invoke(): ViewModel {
        // The store owner is read on each call, not at construction.
        val viewModelStoreOwner = storeOwner()
        return ViewModelResolver.resolve(
            vmClass = RecipeDetailViewModel::class,
            store = viewModelStoreOwner.viewModelStore,
            // Falls back to the fragment's default extras when none are supplied
            extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = ComponentScopes.scopeOf(fragment),
            parameters = parameters,
        )
    }
}
