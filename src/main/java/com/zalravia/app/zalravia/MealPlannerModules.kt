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
 * The meal planner's definitions that no `*Definition`/`*Factory` object in myAppModules holds. The
 * repository, its webservice and the overview and themes view models come from those objects
 * (MealPlannerRepositoryDefinition, WebserviceMealplannerFactory, MealPlannerOverviewCompactViewModelDefinition,
 * MealPlannerOverviewLargeViewModelDefinition, MealPlannerThemesViewModelDefinition).
 * The planner discovery screens' shared selection comes from its object, MealPlannerSharedViewModelDefinition.
 */
val mealPlannerDefinitions = module {
    single { MealPlannerOps() }
    viewModel(definition = MealPlannerSharedViewModelDefinition)
    // The planning tab (discovery and plan pages).
    viewModel(definition = PlanningTabViewModelDefinition)
    single { DialogFactory(get()) }
    // The meal planner tab's empty week (its week switcher, MealPlannerWeekSwitcherViewModelDefinition, is in myAppModules).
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
    viewModel(definition = MealPlannerDiscoveryViewModelDefinition)
    // The planner's "more" list (a discovery list opened in full), the same shared selection passed in.
    viewModel(definition = MealPlannerDiscoveryMoreViewModelDefinition)
    single<DiscoveryProvider> { DiscoverProviderImpl(get(), get(), get(), get(), get()) }
    viewModel(definition = DiscoverViewModelFactory)
}
