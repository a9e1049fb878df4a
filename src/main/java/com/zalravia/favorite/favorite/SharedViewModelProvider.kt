package com.zalravia.favorite.favorite

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import unnamed.SharedViewModel

class SharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> SharedViewModel {
    override fun invoke(): SharedViewModel {
        // The view model is kept in the owner's store, so owners sharing a store get the same
        // instance.
        val vmStore = owner().viewModelStore
        // Supplied extras take precedence over the fragment's defaults.
        val extras: CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Definitions are looked up in the fragment's Koin scope.
        val scope: Scope = fragment.getKoinScope()
        return resolveViewModel(
            SharedViewModel::class, vmStore, extras = extras, qualifier = qualifier, scope = scope, parameters = parameters
        )
    }
}
