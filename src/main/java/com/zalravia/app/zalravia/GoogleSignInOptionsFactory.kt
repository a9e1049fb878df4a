/*
 * Koin factory that builds Google Sign-In options on top of the default sign-in configuration,
 * asking for the user's email and an ID token.
 */
package com.zalravia.app.zalravia

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GoogleSignInOptionsFactory : (Scope, ParametersHolder) -> GoogleSignInOptions {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GoogleSignInOptions {
        // The ID token is requested for the web client ID string resource, read through the
        // Context resolved from the scope.
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(scope.get<Context>().getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
    }
}
