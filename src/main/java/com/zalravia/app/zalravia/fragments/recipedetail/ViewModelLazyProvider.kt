/*
 * Resolves the RecipeDetailViewModel through Koin on invocation, using the store of the supplied
 * owner and the fragment's Koin scope; a repeat call against the same store returns the instance
 * already held there.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelLazyProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val viewModelStoreOwner: () -> Any?,
    private val creationExtras: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> RecipeDetailViewModel {
    override fun invoke(): RecipeDetailViewModel {
        // The owner lambda returns Any?, so a result that is not a ViewModelStoreOwner, null
        // included, throws here.
        val viewModelStore = (viewModelStoreOwner() as ViewModelStoreOwner).viewModelStore
        // Without a creationExtras supplier the fragment's default extras are used.
        val extras = creationExtras?.invoke() ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            RecipeDetailViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
