/*
 * Builds an HttpClient for a caller-supplied User, handing it to createHttpClient with Host.KPTN
 * and one scope-resolved dependency.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.data.model.User
import io.ktor.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HttpClientDefinition : (Scope, ParametersHolder) -> HttpClient {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): HttpClient {
        // The first injection parameter carries the user
        val user = parameters.elementAt<User>(0, User::class)
        return createHttpClient(scope.get(), Host.KPTN, user)
    }
}
