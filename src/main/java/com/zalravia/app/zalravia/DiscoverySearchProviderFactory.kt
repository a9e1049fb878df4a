/*
 * Answers Koin requests for the DiscoverySearchProvider abstraction with a
 * DiscoverySearchProviderImpl built from the scope's DiscoveryApi and UserRepository. Consumers
 * that resolve the interface get this implementation without referring to it. Injection parameters
 * are unused.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.repository.UserRepository
import com.zalravia.discovery.search.domain.DiscoverySearchProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.DiscoveryApi
import unnamed.DiscoverySearchProvider

internal object DiscoverySearchProviderFactory : Function2<Scope, ParametersHolder, DiscoverySearchProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DiscoverySearchProvider {
        val discoverySearchApi = scope.get<DiscoveryApi>()
        val userRepository = scope.get<UserRepository>()

        // Named arguments make this call independent of parameter order.
        return DiscoverySearchProviderImpl(
            discoveryApi = discoverySearchApi,
            userRepository = userRepository
        )
    }
}
