/*
 * Creates SubscriptionRepositoryImpl for Koin as SubscriptionRepository, from analytics, analytics
 * state, tracking, the user database and default SharedPreferences.
 */
package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.repository.SubscriptionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.SubscriptionRepository

object SubscriptionRepositoryDefinition : Function2<Scope, ParametersHolder, SubscriptionRepository> {
    /**
     * getDefaultSharedPreferences takes a Context, so the untyped scope.get() inside it resolves
     * the scope's Context definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriptionRepository =
        SubscriptionRepositoryImpl(
            analytics = scope.get(),
            analyticsState = scope.get(),
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(scope.get()),
            tracking = scope.get(),
            userDatabase = scope.get(),
        )
}
