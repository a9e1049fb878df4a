package com.zalravia.app.zalravia

import androidx.preference.PreferenceManager
import com.zalravia.core.ui.dialog.DialogFactory
import com.zalravia.mealplanner.discovery.domain.DiscoverProviderImpl
import com.zalravia.mealplanner.viewmodel.MealPlannerEmptyWeekViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.DiscoveryProvider
import unnamed.MealPlannerOps

/**
 * The meal planner's definitions that no first-commit `*Definition`/`*Factory` object holds. The
 * repository, its webservice and the overview and themes view models come from those objects
 * (MealPlannerRepositoryDefinition, WebserviceMealplannerFactory, MyAppModules1_53/54/55).
 * The planner discovery screens' shared selection comes from its object, MyAppModules1_58.
 */
val builtmealplannerDefinitions = module {
    single { MealPlannerOps() }
    viewModel(definition = MyAppModules1_58)
    // The meal planner tab's empty week (its week switcher, MyAppModules1_56, is in myAppModules).
    // The planning tab (discovery and plan pages).
    viewModel(definition = MyAppModules1_57)
    single { DialogFactory(get()) }
    viewModel {
        MealPlannerEmptyWeekViewModel(
            analytics = get(),
            mealPlannerRepository = get(),
            navigationController = get(),
            preferences = PreferenceManager.getDefaultSharedPreferences(androidContext()),
            subscriptionRepository = get(),
            userRepository = get(),
            weekHelper = get(),
        )
    }
    // The planning tab's discovery page: its view model (the shared selection passed in), its
    // data, and the activity-wide result link between the planner's discovery pages.
    viewModel(definition = MyAppModulesKt_myAppModules_1_59)
    // The planner's "more" list (a discovery list opened in full), the same shared selection passed in.
    viewModel(definition = MyAppModulesKt_myAppModules_1_60)
    single<DiscoveryProvider> { DiscoverProviderImpl(get(), get(), get(), get(), get()) }
    viewModel(definition = DiscoverViewModelFactory)
}
