/*
 * Koin definition for OnboardingReminderViewModel that resolves all four dependencies from the
 * scope by explicit type and takes no caller parameters.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.onboarding.reminder.OnboardingReminderViewModel
import org.koin.core.scope.Scope
import unnamed.UserIdentityManager
import org.koin.core.parameter.ParametersHolder

internal object OnboardingReminderViewModelDefinition : Function2<Scope, ParametersHolder, OnboardingReminderViewModel> {
  /**
   * The analyticsState argument is filled with the registered UserIdentityManager, so that type
   * must be bound in the scope.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingReminderViewModel =
      OnboardingReminderViewModel(navigationController = scope.get<NavigationController>(), userRepository = scope.get<UserRepository>(),
      analytics = scope.get<Analytics>(), analyticsState = scope.get<UserIdentityManager>())
}
