/*
 * Creates a Ktor HttpClient for one user. The User comes from the definition parameters, the
 * locale helper comes from the scope, and createHttpClient gets a fixed Host.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.data.model.User
import io.ktor.client.HttpClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class ReweHttpClientDefinition : Function2<Scope, ParametersHolder, HttpClient> {

	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder,
	): HttpClient {
		// The user is passed as the first definition parameter
		val (user: User) = parameters
		return createHttpClient(
			localeHelper = scope.get(),
			host = Host.REWE,
			user = user,
		)
	}

	companion object {

		val instance = ReweHttpClientDefinition()
	}
}
