package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.repository.SubscriptionRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ExperimentManager

object MyAppModules1_50 : Function2<Scope, ParametersHolder, ExperimentManager> {
    /**
     * Preferences are the default SharedPreferences, built from a Context resolved from the scope,
     * so keys share that file with other default-preferences code.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): ExperimentManager =
        SubscriptionRepositoryImpl(
            analytics = p1.get(),
            preferences = PreferenceManager.getDefaultSharedPreferences(p1.get()),
            configProvider = p1.get(),
            databaseHelper = p1.get(),
            mealPlannerSubscription = p1.get(),
        )
}
