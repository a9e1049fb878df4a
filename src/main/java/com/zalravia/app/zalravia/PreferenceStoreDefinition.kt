/*
 * Builds a SharedPrefsStore as PreferenceStore over the app's default SharedPreferences; the
 * object is private to its source file.
 */
package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.PreferenceStore
import unnamed.SharedPrefsStore

private object PreferenceStoreDefinition : (Scope, ParametersHolder) -> PreferenceStore {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): PreferenceStore =
        SharedPrefsStore(scope.get(), PreferenceManager.getDefaultSharedPreferences(scope.get()))
}
