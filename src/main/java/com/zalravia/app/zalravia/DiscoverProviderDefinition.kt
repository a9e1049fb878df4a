package com.zalravia.app.zalravia

import com.zalravia.discovery.domain.DiscoverProviderImpl
import org.koin.core.scope.Scope
import unnamed.DiscoverProvider
import org.koin.core.parameter.ParametersHolder

/**
 * Exposed only as DiscoverProvider. The implementation's three dependencies are each looked up by
 * type in the scope.
 */
internal class DiscoverProviderDefinition : Function2<Scope, ParametersHolder, DiscoverProvider> {

	override fun invoke(
		scope: Scope,
		parameters: ParametersHolder,
	): DiscoverProvider = DiscoverProviderImpl(
		recipeDatabase = scope.get(),
		userDatabase = scope.get(),
		webserviceDiscovery = scope.get(),
	)

	companion object {

		val instance = DiscoverProviderDefinition()
	}
}
