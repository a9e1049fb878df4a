/*
 * Lazily opens one default Realm per view model on the first getRealm() call, and closes it when
 * the view model is cleared.
 */
package com.zalravia.core.presentation

import androidx.lifecycle.ViewModel
import io.realm.Realm

open class BaseViewModel : ViewModel() {
    private val realmLazy = lazy { Realm.getDefaultInstance() }

    fun getRealm(): Realm {
        return realmLazy.value
    }

    override fun onCleared() {
        super.onCleared()
        getRealm().apply {
            close()
        }
    }
}
