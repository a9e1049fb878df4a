/*
 * Builds a FlipperViewModel entirely from Koin scope lookups, using named arguments so that each
 * dependency is matched to its constructor parameter by name rather than by position.
 */
package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.fragments.flipper.FlipperViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.network.webservice.campaign.WebserviceCampaigns
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.AccountRepository
import unnamed.AnalyticsState
import unnamed.CampaignManager
import unnamed.ExperimentManager
import unnamed.RecipeRepository

object FlipperViewModelFactory : Function2<Scope, ParametersHolder, FlipperViewModel> {
    /**
     * The type in each get call decides which binding is used, so retailerRepository receives the
     * CampaignManager binding and subscriptionRepository receives the ExperimentManager binding.
     * chatController has no explicit type and resolves to whatever type its parameter declares.
     * Injection parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FlipperViewModel(
        webserviceCampaigns = scope.get<WebserviceCampaigns>(),
        analytics = scope.get<Analytics>(),
        navigationController = scope.get<NavigationController>(),
        analyticsState = scope.get<AnalyticsState>(),
        accountRepository = scope.get<AccountRepository>(),
        recipeRepository = scope.get<RecipeRepository>(),
        retailerRepository = scope.get<CampaignManager>(),
        subscriptionRepository = scope.get<ExperimentManager>(),
        userRepository = scope.get<UserRepository>(),
        chatController = scope.get()
    )
}
