/*
 * Koin factory that builds an HttpClient for a given User, handing setup to
 * createDiscoveryHttpClient.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.data.model.User
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HttpClientFactory : (Scope, ParametersHolder) -> HttpClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpClient {
        // The caller must pass the User as the first parameter when requesting this definition.
        val user: User = parameters.elementAt(0, User::class)
        return createDiscoveryHttpClient(scope.get(), user)
    }
}
