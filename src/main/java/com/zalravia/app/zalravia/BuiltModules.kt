package com.zalravia.app.zalravia

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.zalravia.ai.AIRepositoryImpl
import com.zalravia.ai.chat.ChatController
import com.zalravia.network.webservice.ai.WebserviceAIImpl
import com.zalravia.app.zalravia.fragments.launchscreen.LaunchScreenViewModel
import com.zalravia.core.config.RemoteConfig
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.BrazeController
import unnamed.ChatRepository
import unnamed.WebserviceAI
import unnamed.LocaleManager
import unnamed.ReminderScheduler
import unnamed.SubscriptionTracker
import unnamed.UserIdentityManager

/**
 * The app's Koin definitions whose classes are in the build: the `*Definition`/`*Factory`/
 * `MyAppModules1_NN` objects record them one each. myAppModules (MyAppModules.kt) names the view
 * models of every part and joins MyApp's list once they all compile.
 */
val builtDefinitions = module {
    single(definition = AppSettingsDefinition)
    single(definition = SettingsStoreDefinition)
    single { LocaleManager(androidContext()) }
    single { RemoteConfig() }
    single { ReminderScheduler(androidContext()) }
    single { BrazeController(androidContext()) }
    single { UserIdentityManager(get(), get(), androidContext(), get(), get(), get(), get()) }
    single(definition = UserRepositoryDefinition.instance)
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
    single(definition = MealPlannerDatabaseDefinition)

    // The HTTP clients, built per user: the callers pass the User as the parameter.
    factory(definition = HttpClientDefinition)
    factory(named("NEWAPICLIENT"), definition = HttpClientDefinition)
    factory(named("STORECLIENT"), definition = StoreHttpClientDefinition.instance)
    factory(named("REWECLIENT"), definition = ReweHttpClientDefinition.instance)
    factory(named("DISCOVERYCLIENT"), definition = HttpClientFactory)

    viewModel<LaunchScreenViewModel>(definition = LaunchScreenViewModelDefinition)
    viewModel(definition = NotificationsViewModelDefinition)
    viewModel(definition = OnboardingDietViewModelDefinition)
    viewModel(definition = MyAppModulesKt_myAppModules_1_64)

    // The repositories and helpers the screens take.
    single(definition = MyAppModules1_50)
    single(definition = MyAppModules1_49)
    single(definition = RecipeRepositoryDefinition.instance)
    single(definition = MealPlannerRepositoryDefinition)
    single(definition = MealPlannerSubscriptionHelperDefinition.instance)
    single(definition = RecipeApiFactory)
    single(definition = WebserviceMealplannerFactory)
    single { SubscriptionTracker(get()) }
    single(definition = TrackingServiceDefinition)
    // The app's default preferences file, which the screens' view models read and write.
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    // The AI chat: its webservice and repository, and the entry the recipe and discovery view models open.
    single<WebserviceAI> { WebserviceAIImpl(get()) }
    single<ChatRepository> { AIRepositoryImpl(preferences = get(), tracking = get(), webserviceAI = get()) }
    single { ChatController(get(), get(), get()) }
    factory(definition = DialogsFavoriteFactory)

    viewModel(definition = CookbookViewModelFactory)
    viewModel(definition = CollectionCreateViewModelFactory)
    factory(definition = MatchGameViewModelFactory)
    viewModel(definition = FlipperTabViewModelFactory)
    viewModel(definition = CancellationFarewellViewModelFactory)
    viewModel(definition = MyAppModules1_52)
    viewModel(definition = MyAppModulesKt_myAppModules_1_65)
    viewModel(definition = MyAppModulesKt_myAppModules_1_66)
    viewModel(definition = MyAppModulesKt_myAppModules_1_67)
    viewModel(definition = DietSettingsViewModelFactory)
    viewModel(definition = MyAppModules1_53)
    viewModel(definition = MyAppModules1_54)
    viewModel(definition = MyAppModules1_55)
}

/** The modules MyApp starts Koin with. */
val builtModules = listOf(
    builtDefinitions, favoriteDatabase, shoppingListDatabase, accountRepository, favoriteRepository,
    shoppingListRepository, shoppingListBaseViewModel, shoppingListEditViewModel, collectionFragmentViewModel,
    favoritesFragmentViewModel, builtmealplannerDefinitions, builtfeaturesDefinitions, builtonboardDefinitions,
    builtnavDefinitions, builtrecipesDefinitions, builtbillingDefinitions, builtaccountDefinitions,
    builtchainDefinitions, builtdesignDefinitions, builtkoinDefinitions
)
