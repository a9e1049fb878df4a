/*
 * Koin factory for NotificationsViewModel. The model takes no constructor arguments, so neither
 * the scope nor the parameters are used.
 */
package com.zalravia.app.zalravia

import com.zalravia.mealplanner.onboarding.notifications.NotificationsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object NotificationsViewModelDefinition : Function2<Scope, ParametersHolder, NotificationsViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationsViewModel {
		return NotificationsViewModel()
	}
}
