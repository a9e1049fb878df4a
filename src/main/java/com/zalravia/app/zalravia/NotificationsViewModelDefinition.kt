package com.zalravia.app.zalravia

import com.zalravia.mealplanner.onboarding.notifications.NotificationsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import unnamed.ParametersHolder

internal object NotificationsViewModelDefinition : Function2<Scope, ParametersHolder, NotificationsViewModel> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationsViewModel {
		// This takes no dependencies, so the scope and parameters go unused here.
		return NotificationsViewModel()
	}
}
