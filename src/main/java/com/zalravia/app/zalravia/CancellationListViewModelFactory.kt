/*
 * Supplies Koin with CancellationListViewModel, resolving its three dependencies from the scope
 * and ignoring injection parameters.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.cancellation.viewmodel.CancellationListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ExperimentManager

internal object CancellationListViewModelFactory : Function2<Scope, ParametersHolder, CancellationListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CancellationListViewModel {
        val navigationController = scope.get<NavigationController>()
        val experimentManager = scope.get<ExperimentManager>()

        // The arguments are positional, so they must match the constructor's order. The untyped
        // final get depends on type inference from that constructor slot.
        return CancellationListViewModel(
            navigationController,
            experimentManager,
            // The screen's subscription tracking helper, by the constructor's type.
            scope.get()
        )
    }
}
