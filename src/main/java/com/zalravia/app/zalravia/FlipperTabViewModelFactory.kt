/*
 * Assembles a FlipperTabViewModel from scope bindings. Instead of a preferences binding, it passes
 * the app's default SharedPreferences, derived from the registered Context.
 */
package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.fragments.flipper.FlipperTabViewModel
import com.zalravia.core.analytics.Analytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.zalravia.core.presentation.NavigationController
import unnamed.AnalyticsTracker
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository

object FlipperTabViewModelFactory : Function2<Scope, ParametersHolder, FlipperTabViewModel> {
    /**
     * Arguments are positional, so their order must match the constructor. A Context binding must
     * exist, injection parameters are ignored, and any missing binding throws during creation.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FlipperTabViewModel(
        scope.get<Analytics>(),
        scope.get<NavigationController>(),
        scope.get<RecipeRepository>(),
        PreferenceManager.getDefaultSharedPreferences(scope.get<Context>()),
        scope.get<SubscriptionRepository>(),
        scope.get<AnalyticsTracker>()
    )
}
