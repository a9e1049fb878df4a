package com.zalravia.app.zalravia

import com.zalravia.app.zalravia.fragments.launchscreen.LaunchScreenViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The app's Koin definitions whose classes are in the build: the `*Definition`/`*Factory`/
 * `MyAppModules1_NN` objects record them one each. myAppModules (MyAppModules.kt) names the view
 * models of every part and joins MyApp's list once they all compile.
 */
val builtDefinitions = module {
    // The realm is opened once, by MyApp at start.
    single(definition = RealmDatabaseDefinition.instance)
    single(definition = UserDatabaseDefinition.instance)
    single(definition = RecipeDatabaseDefinition.instance)
    factory(definition = MyAppModules1_48)
    single(definition = WebserviceDefinition)
    single(definition = AnalyticsDefinition)
    single(definition = MixpanelInstanceDefinition)
    single(definition = WeekHelperDefinition)
    single(definition = NavigationControllerFactory)
    single(definition = WebserviceCampaignsFactory)
    single(definition = GoogleSignInOptionsFactory)
    single(definition = WebserviceReweFactory)
    single(definition = KptnPreferencesDefinition)
    single(definition = WebserviceAccountFactory)
    single(definition = WebserviceDiscoveryDefinition)
    single(definition = WebserviceRetailersDefinition)
    single(definition = WebservicePrivacyFactory)
    single(definition = WebserviceShoppingListFactory)
    single(definition = WebserviceStoresFactory)
    single(definition = WebserviceMealPlannerOnboardingFactory)
    single(definition = MealPlannerSubscriptionDefinition)

    viewModel<LaunchScreenViewModel>(definition = LaunchScreenViewModelDefinition)
}

/** The modules MyApp starts Koin with. */
val builtModules = listOf(builtDefinitions)
