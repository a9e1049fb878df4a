package com.zalravia.app.zalravia

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.zalravia.ai.AIRepositoryImpl
import com.zalravia.ai.chat.ChatController
import com.zalravia.network.webservice.ai.WebserviceAIImpl
import com.zalravia.app.zalravia.fragments.launchscreen.LaunchScreenViewModel
import com.zalravia.core.config.RemoteConfig
import com.zalravia.profile.account.password.EditPasswordViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.AttributionTracker
import unnamed.BrazeController
import unnamed.ChatRepository
import unnamed.DispatcherProvider
import unnamed.LocaleManager
import unnamed.NotificationBuilder
import unnamed.NotificationHelper
import unnamed.ReminderScheduler
import unnamed.ReviewManager
import unnamed.SubscriptionTracker
import unnamed.WebserviceAI

/**
 * Koin resolves every get() lazily, when its owner is first built, so declaration order inside
 * this block does not matter. A type with no definition fails at that first lookup, not at
 * startup. A single is built once on first request, a factory on every request, and a viewModel is
 * kept per ViewModelStoreOwner until that owner is cleared.
 *
 * Each definition is the `*Definition`/`*Factory` object that builds its class
 * with the constructor the class has; each type is defined once, as the class the callers take
 * (ExperimentManager and MealPlannerSubscription are typealiases of SubscriptionRepository and
 * WebserviceSubscription). A class a part's own module (featureModules) defines with the same
 * object is defined there only.
 *
 * MyApp starts this module; it includes featureModules (FeatureModules.kt): the small modules and each
 * part's module (`*Modules.kt`).
 */
val myAppModules = module {
    includes(featureModules)

    factory { NotificationBuilder(androidContext()) }
    factory { NotificationHelper(androidContext()) }
    // This is the unqualified client. A plain get<HttpClient>() receives it, never one of the
    // named clients below. Each lookup builds a new instance, for the user the caller passes.
    factory(definition = HttpClientDefinition)
    single(definition = KptnPreferencesDefinition)
    single(definition = SubscriptionRepositoryDefinition)
    single(definition = AppSettingsDefinition)
    single(definition = SettingsStoreDefinition)
    single { LocaleManager(androidContext()) }
    single(definition = WebserviceAccountFactory)
    single { RemoteConfig() }
    // The realm is opened once, by MyApp at start.
    single(definition = RealmDatabaseDefinition.instance)
    single(definition = UserDatabaseDefinition.instance)
    single(definition = RecipeDatabaseDefinition.instance)
    single(definition = MealPlannerDatabaseDefinition)
    factory(definition = RetailerDatabaseDefinition)
    single(definition = RecipeRepositoryDefinition.instance)
    single(definition = MealPlannerSubscriptionHelperDefinition.instance)

    // dedicated http clients, looked up by name
    factory(named("NEWAPICLIENT"), definition = HttpClientDefinition)
    factory(named("STORECLIENT"), definition = StoreHttpClientDefinition.instance)
    // These are also factories, so every lookup of the same name yields a separate client, not a
    // shared one.
    factory(named("REWECLIENT"), definition = ReweHttpClientDefinition.instance)
    factory(named("DISCOVERYCLIENT"), definition = HttpClientFactory)

    factory { DispatcherProvider() }
    factory(definition = DialogsFavoriteFactory)
    single(definition = WebserviceMealplannerFactory)
    single(definition = WebserviceDiscoveryDefinition)
    single(definition = RecipeApiFactory)
    single(definition = NavigationControllerFactory)
    // requestEmail() makes the signed-in account carry the user's email on top of the
    // DEFAULT_SIGN_IN scopes. Being a single, every sign-in flow shares these options.
    single(definition = GoogleSignInOptionsFactory)
    single(definition = WebserviceCampaignsFactory)
    single(definition = WebserviceReweFactory)
    single(definition = WebserviceRetailersDefinition)
    single(definition = WebservicePrivacyFactory)
    single(definition = WebserviceStoresFactory)
    single(definition = WebserviceMealPlannerOnboardingFactory)
    single(definition = WeekHelperDefinition)
    single(definition = AnalyticsDefinition)
    single(definition = WebserviceDefinition)
    single { SubscriptionTracker(get()) }
    // The app's default preferences file, which the screens' view models read and write.
    single<SharedPreferences> { PreferenceManager.getDefaultSharedPreferences(androidContext()) }
    // The AI chat: its webservice and repository, and the entry the recipe and discovery view models open.
    single<WebserviceAI> { WebserviceAIImpl(get()) }
    single<ChatRepository> { AIRepositoryImpl(preferences = get(), tracking = get(), webserviceAI = get()) }
    single { ChatController(get(), get(), get()) }
    single { AttributionTracker(androidContext()) }
    single(definition = MixpanelInstanceDefinition)
    single(definition = TrackingServiceDefinition)
    single(definition = WebserviceShoppingListFactory)
    single(definition = MealPlannerSubscriptionDefinition)
    single(definition = SharingHelperDefinition)
    single(definition = MealPlannerRepositoryDefinition)
    single { ReminderScheduler(androidContext()) }
    single { BrazeController(androidContext()) }
    single(definition = UserSyncServiceDefinition)
    single(definition = DiscoverProviderDefinition.instance)
    single(definition = DiscoverySearchProviderFactory)

    // mealplanner viewmodels
    viewModel(definition = DateTimeViewModelDefinition)
    viewModel(definition = MealPlannerOverviewCompactViewModelDefinition)
    viewModel(definition = MealPlannerOverviewLargeViewModelDefinition)
    viewModel(definition = MealPlannerThemesViewModelDefinition)
    viewModel(definition = MealPlannerWeekSwitcherViewModelDefinition)
    viewModel(definition = OnboardingViewModelDefinition)
    viewModel(definition = MealPlannerIngredientsViewModelDefinition)
    viewModel(definition = MealPlannerGoalsViewModelDefinition)
    viewModel(definition = OnboardingReminderViewModelDefinition)
    viewModel(definition = MealPlannerNewsletterViewModelDefinition)
    viewModel(definition = OnboardingDietViewModelDefinition)
    viewModel(definition = NotificationsViewModelDefinition)
    viewModel<LaunchScreenViewModel>(definition = LaunchScreenViewModelDefinition)
    viewModel(definition = EditEmailViewModelDefinition)
    viewModel(definition = WelcomeViewModelDefinition)
    viewModel(definition = SignupViewModelDefinition)
    viewModel(definition = CollectionCreateViewModelFactory)
    factory(definition = MatchGameViewModelFactory)
    viewModel(definition = DietSettingsViewModelFactory)
    viewModel(definition = FlipperTabViewModelFactory)
    viewModel(definition = ProfileDashboardViewModelFactory)
    viewModel(definition = EditNameViewModelFactory)
    viewModel { EditPasswordViewModel(analytics = get(), userRepository = get()) }
    viewModel(definition = EmailLoginViewModelFactory)
    viewModel(definition = ImageUploadViewModelFactory)
    viewModel(definition = PasswordResetViewModelFactory)
    viewModel(definition = CancellationFarewellViewModelFactory)
    viewModel(definition = CookbookViewModelFactory)
    viewModel(definition = RecipeDetailViewModelFactory)
    viewModel(definition = EditLanguageViewModelDefinition.instance)
    // This is a single, so every view model injecting reviewManager shares one instance, including
    // the cookbook and match game ones.
    single { ReviewManager(androidContext()) }
    single(definition = RetailerRepositoryDefinition)
    single(definition = UserRepositoryDefinition.instance)
}
