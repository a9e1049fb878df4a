/*
 * Builds an AnalyticsTracker for Koin, taking its only dependency, the Analytics instance, from
 * the scope the definition runs in.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import org.koin.core.scope.Scope
import unnamed.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder

internal object AnalyticsTrackerDefinition : Function2<Scope, ParametersHolder, AnalyticsTracker> {
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsTracker =
      AnalyticsTracker(analytics = scope.get<Analytics>())
}
