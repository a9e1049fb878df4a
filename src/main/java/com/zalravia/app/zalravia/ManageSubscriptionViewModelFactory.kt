/*
 * Supplies ManageSubscriptionViewModel to Koin, resolving all three constructor dependencies from
 * the scope and reading no injection parameters.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.manage.ManageSubscriptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ExperimentManager

internal object ManageSubscriptionViewModelFactory : Function2<Scope, ParametersHolder, ManageSubscriptionViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ManageSubscriptionViewModel {
        val navigationController = scope.get<NavigationController>()
        val experimentManager = scope.get<ExperimentManager>()

        // The arguments are positional, and the third one's lookup type comes from the
        // constructor's third parameter through inference.
        return ManageSubscriptionViewModel(
            navigationController,
            experimentManager,
            // The screen's subscription tracking helper, by the constructor's type.
            scope.get()
        )
    }
}
