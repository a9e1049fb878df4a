package com.zalravia.app.zalravia

import com.zalravia.mealplanner.discovery.search.domain.DiscoverySearchProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.DiscoveryApi
import unnamed.DiscoverySearchProvider
import unnamed.MealPlannerSubscription
import unnamed.RecipeApi

/**
 * Declared to return the DiscoverySearchProvider interface, so anything resolving it never depends
 * on DiscoverySearchProviderImpl.
 */
internal object DiscoverySearchProviderFactory : Function2<Scope, ParametersHolder, DiscoverySearchProvider> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): DiscoverySearchProvider {
        val discoverySearchApi = scope.get<DiscoveryApi>()
        val recipeApi = scope.get<RecipeApi>()
        val partnerDetails = scope.get<MealPlannerSubscription>()

        // Named arguments make this call independent of parameter order. MealPlannerSubscription
        // fills the partnerProvider slot.
        return DiscoverySearchProviderImpl(
            discoverySearchApi = discoverySearchApi,
            recipeApi = recipeApi,
            partnerProvider = partnerDetails
        )
    }
}
