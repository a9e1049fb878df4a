/*
 * Builds the onboarding NewsletterViewModel for Koin from scope dependencies plus the app's
 * default SharedPreferences, which it gets from the scope's Context, so it shares that preferences
 * file with the discovery view models.
 */
package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.onboarding.newsletter.NewsletterViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object MealPlannerNewsletterViewModelDefinition : Function2<Scope, ParametersHolder, NewsletterViewModel> {
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): NewsletterViewModel = NewsletterViewModel(userRepository =
      scope.get<UserRepository>(), navigationController = scope.get<NavigationController>(), sharedPreferences =
      PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()), analytics = scope.get<Analytics>())
}
