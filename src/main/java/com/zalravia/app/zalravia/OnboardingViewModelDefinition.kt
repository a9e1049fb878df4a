/*
 * Builds an OnboardingViewModel for Koin and ignores the call parameters. Eleven of its twelve
 * constructor arguments are resolved from the given scope by type. The SharedPreferences are the
 * only exception: they are the default preferences derived from the scope's Context.
 */
package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.config.RemoteConfig
import com.zalravia.onboarding.OnboardingViewModel
import org.koin.core.scope.Scope
import unnamed.AnalyticsState
import unnamed.AnalyticsTracker
import unnamed.DeepLinkRepository
import unnamed.FavoriteRepository
import unnamed.LocaleManager
import org.koin.core.parameter.ParametersHolder
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository

/**
 * As a Function2 of Scope and ParametersHolder it matches Koin's definition type, so it can be
 * handed to a module directly. Each invoke builds a new view model, and any dependency without a
 * definition in the scope makes scope.get throw.
 */
internal object OnboardingViewModelDefinition : Function2<Scope, ParametersHolder, OnboardingViewModel> {
  /**
   * No call parameters are read. Preferences are the default SharedPreferences of the scope's
   * Context, shared with the newsletter and discovery view models, so onboarding keys stored there
   * are visible to them.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingViewModel = OnboardingViewModel(navigationController = scope.get<NavigationController>(), sharedPreferences =
      PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()), userRepository = scope.get<UserRepository>(), analytics
      = scope.get<Analytics>(), localeHelper = scope.get<LocaleManager>(), analyticsState = scope.get<AnalyticsState>(), recipeRepository =
      scope.get<RecipeRepository>(), deepLinkRepository = scope.get<DeepLinkRepository>(), favoriteRepository =
      scope.get<FavoriteRepository>(), remoteConfig = scope.get<RemoteConfig>(), subscriptionRepository =
      scope.get<SubscriptionRepository>(), tracking = scope.get<AnalyticsTracker>())
}
