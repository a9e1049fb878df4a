/*
 * Koin factory that builds WebservicePrivacyImpl, exposed as WebservicePrivacy, from two
 * dependencies resolved from the scope plus the app's default shared preferences.
 */
package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.network.webservice.privacy.WebservicePrivacyImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.WebservicePrivacy

/**
 * Koin definition binding WebservicePrivacyImpl to the WebservicePrivacy type.
 */
object WebservicePrivacyFactory : (Scope, ParametersHolder) -> WebservicePrivacy {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WebservicePrivacy {
        // The middle argument opens the default SharedPreferences through a Context resolved from
        // the scope, so it shares that file with any other code that reads the default
        // preferences.
        return WebservicePrivacyImpl(
            scope.get(),
            PreferenceManager.getDefaultSharedPreferences(scope.get()),
            scope.get()
        )
    }
}
