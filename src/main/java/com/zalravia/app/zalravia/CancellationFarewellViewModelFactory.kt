/*
 * Builds CancellationFarewellViewModel for Koin from the scope's navigation controller,
 * subscription repository and subscription tracker. Injection parameters are never read.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.cancellation.viewmodel.CancellationFarewellViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.SubscriptionRepository
import unnamed.SubscriptionTracker

internal object CancellationFarewellViewModelFactory : Function2<Scope, ParametersHolder, CancellationFarewellViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CancellationFarewellViewModel {
        val navigationController = scope.get<NavigationController>()
        val subscriptionRepository = scope.get<SubscriptionRepository>()
        val subscriptionTracker = scope.get<SubscriptionTracker>()

        // The arguments are positional, so their order must match the constructor. Unlike the
        // discount and list factories, the tracker here is named by type at its own lookup.
        return CancellationFarewellViewModel(
            navigationController,
            subscriptionRepository,
            subscriptionTracker
        )
    }
}
