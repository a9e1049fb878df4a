/*
 * Resolves FavoritesViewModel through Koin when invoked and keeps it in the owner's
 * ViewModelStore, so it lives as long as that store. Creation extras come from the given producer
 * or, without one, from the fragment's defaults. Definitions are looked up in the fragment's Koin
 * scope.
 */
package com.zalravia.favorite.favorite

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * resolveViewModel is an internal Koin API, so calling it needs this opt-in.
 */
@OptIn(KoinInternalApi::class)
class FavoritesViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> FavoritesViewModel {
    override fun invoke(): FavoritesViewModel {
        val vmStore = owner().viewModelStore
        val extras: CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            FavoritesViewModel::class, vmStore, extras = extras, qualifier = qualifier, scope = scope, parameters = parameters
        )
    }
}
