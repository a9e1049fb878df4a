/*
 * Creates CancellationDiscountViewModel for Koin from three dependencies in the scope, ignoring
 * injection parameters.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.presentation.NavigationController
import com.zalravia.profile.cancellation.viewmodel.CancellationDiscountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ExperimentManager

internal object CancellationDiscountViewModelFactory : Function2<Scope, ParametersHolder, CancellationDiscountViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CancellationDiscountViewModel {
        val navigationController = scope.get<NavigationController>()
        val experimentManager = scope.get<ExperimentManager>()

        // The last lookup has no type argument, so Kotlin infers it from the constructor's third
        // parameter. Changing that parameter's type silently changes which definition is fetched.
        return CancellationDiscountViewModel(
            navigationController,
            experimentManager,
            // The screen's subscription tracking helper, by the constructor's type.
            scope.get()
        )
    }
}
