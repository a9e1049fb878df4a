package com.zalravia.app.zalravia

import android.app.PendingIntent
import android.content.SharedPreferences
import android.content.Intent
import androidx.preference.PreferenceManager
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.zalravia.ai.AIRepositoryImpl
import com.zalravia.ai.chat.ChatController
import com.zalravia.network.webservice.ai.WebserviceAIImpl
import com.zalravia.discovery.fridgefinds.domain.FridgeFindsRepositoryImpl
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.helper.LocaleHelper
import com.zalravia.profile.edit.password.EditPasswordViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.AnalyticsTracker
import unnamed.AttributionTracker
import unnamed.AvoAnalyticsTracker
import unnamed.BrazeController
import unnamed.ChatRepository
import unnamed.CollectionPickerViewModel
import unnamed.DiscoveryFilterViewModel
import unnamed.DispatcherProvider
import unnamed.DownloadHelper
import unnamed.FavoriteBookmarkHandler
import unnamed.FavoriteCollectionHandler
import unnamed.FridgeFindsRepository
import unnamed.LocaleManager
import unnamed.LocaleState
import unnamed.MealPlannerLocalSource
import unnamed.MealPlannerSharedState
import unnamed.NotificationBuilder
import unnamed.NotificationHelper
import unnamed.ProfileEditViewModel
import unnamed.ReminderScheduler
import unnamed.ReviewManager
import unnamed.ShoppingListBridge
import unnamed.ShoppingListCustomIngredientHandler
import unnamed.ShoppingListEditHandler
import unnamed.ShoppingListSyncer
import unnamed.SubscriptionTracker
import unnamed.UserIdentityManager
import unnamed.WebserviceAI

/**
 * Koin resolves every get() lazily, when its owner is first built, so declaration order inside
 * this block does not matter. A type with no definition fails at that first lookup, not at
 * startup. A single is built once on first request, a factory on every request, and a viewModel is
 * kept per ViewModelStoreOwner until that owner is cleared.
 *
 * Each definition is the `*Definition`/`*Factory`/`MyAppModules1_NN` object that builds its class
 * with the constructor the class has; where one thing stood under several names (AppPreferences,
 * DatabaseHelper/UserDataStore, PurchaseManager/ExperimentManager, WebserviceUser/Profile/Favorites,
 * WebserviceRecipes/Ingredients, MealPlannerSubscription ...) it is defined once, as the class the
 * callers take.
 */
val myAppModules = module {
    factory { NotificationBuilder(androidContext()) }
    // FLAG_IMMUTABLE is mandatory on Android 12 and later for apps targeting it, and creation
    // throws without a mutability flag. With request code 0 and an equal intent, the platform
    // hands back the same PendingIntent token on each call, even though this is a factory.
    factory {
        PendingIntent.getActivity(
            androidContext(),
            0,
            Intent(Intent.ACTION_MAIN).setPackage(androidContext().packageName),
            PendingIntent.FLAG_IMMUTABLE
        )
    }
    factory { NotificationHelper(androidContext()) }
    // This is the unqualified client. A plain get<HttpClient>() receives it, never one of the
    // named clients below. Each lookup builds a new instance, for the user the caller passes.
    factory(definition = HttpClientDefinition)
    single(definition = KptnPreferencesDefinition)
    single(definition = MyAppModules1_50)
    single { LocaleHelper(androidContext()) }
    single { LocaleManager(androidContext()) }
    single(definition = WebserviceAccountFactory)
    single { RemoteConfig() }
    // The realm is opened once, by MyApp at start.
    single(definition = RealmDatabaseDefinition.instance)
    single(definition = UserDatabaseDefinition.instance)
    single(definition = RecipeDatabaseDefinition.instance)
    single(definition = MealPlannerDatabaseDefinition)
    factory(definition = MyAppModules1_48)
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
    factory { DownloadHelper(get()) }
    single(definition = WebserviceMealplannerFactory)
    single(definition = WebserviceDiscoveryDefinition)
    single(definition = RecipeApiFactory)
    single(definition = NavigationControllerFactory)
    // requestEmail() makes the signed-in account carry the user's email on top of the
    // DEFAULT_SIGN_IN scopes. Being a single, every sign-in flow shares these options.
    single { GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build() }
    single(definition = WebserviceCampaignsFactory)
    single(definition = WebserviceReweFactory)
    single(definition = WebserviceRetailersDefinition)
    single(definition = WebservicePrivacyFactory)
    single(definition = WebserviceStoresFactory)
    single(definition = WebserviceMealPlannerOnboardingFactory)
    single { MealPlannerLocalSource(androidContext()) }
    single(definition = WeekHelperDefinition)
    single(definition = AnalyticsDefinition)
    single(definition = WebserviceDefinition)
    // The Avo client is built once, when the tracker is first asked for: nothing else starts it.
    single<AnalyticsTracker> {
        AvoAnalyticsTracker(get(), get(), PreferenceManager.getDefaultSharedPreferences(androidContext())).also { it.init() }
    }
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
    single { MealPlannerSharedState() }
    // This is the only definition here whose constructor takes two injected values.
    single { ShoppingListSyncer(get(), get()) }
    single { ShoppingListBridge() }
    single { ReminderScheduler(androidContext()) }
    single { BrazeController(androidContext()) }
    single { UserIdentityManager(get(), get(), androidContext(), get(), get(), get(), get()) }

    // mealplanner viewmodels
    viewModel(definition = MyAppModules1_51)
    viewModel(definition = MyAppModules1_52)
    viewModel(definition = MyAppModules1_53)
    viewModel(definition = MyAppModules1_54)
    viewModel(definition = MyAppModules1_55)
    viewModel(definition = MyAppModules1_56)
    viewModel(definition = MyAppModules1_57)
    viewModel(definition = MyAppModules1_58)
    // Declared as factory, not viewModel, so each injection builds a fresh instance. It is neither
    // retained across configuration changes nor cleared with a ViewModelStore.
    factory { DiscoveryFilterViewModel(get()) }
    viewModel(definition = MyAppModulesKt_myAppModules_1_59)
    viewModel(definition = MyAppModulesKt_myAppModules_1_60)
    viewModel(definition = MyAppModulesKt_myAppModules_1_61)
    viewModel(definition = MyAppModulesKt_myAppModules_1_62)
    viewModel(definition = MyAppModulesKt_myAppModules_1_63)
    viewModel(definition = MyAppModulesKt_myAppModules_1_64)
    viewModel(definition = MyAppModulesKt_myAppModules_1_65)
    viewModel(definition = MyAppModulesKt_myAppModules_1_66)
    viewModel(definition = MyAppModulesKt_myAppModules_1_67)
    viewModel(definition = OnboardingDietViewModelDefinition)
    viewModel(definition = NotificationsViewModelDefinition)
    viewModel(definition = FridgeFindsViewModelDefinition)
    viewModel(definition = LaunchScreenViewModelDefinition)
    viewModel(definition = EditEmailViewModelDefinition)
    viewModel(definition = DeepLinkViewModelDefinition)
    viewModel(definition = WelcomeViewModelDefinition)
    viewModel(definition = SignupViewModelDefinition)
    viewModel(definition = StepsViewModelDefinition)
    viewModel(definition = BaseMapsViewModelDefinition)
    viewModel(definition = NavigationViewModelDefinition)
    // The shopping list view models (base, edit, detail, custom ingredient, list) are in their own
    // small modules, listed in appModules below.
    viewModel(definition = ShoppingListDetailViewModelDefinition)
    // Singles, so every shopping list view model that injects a handler receives the same one.
    single { ShoppingListEditHandler(get()) }
    single { ShoppingListCustomIngredientHandler(get()) }
    // Shared singles, so bookmark and collection changes made through one screen's handler are the
    // same object another screen sees.
    single { FavoriteBookmarkHandler(get()) }
    single { FavoriteCollectionHandler(get()) }
    viewModel(definition = CollectionCreateViewModelFactory)
    // Like the other factory-declared view models, this yields a new instance per injection, with
    // no ViewModelStore retention.
    factory { CollectionPickerViewModel(get()) }
    factory(definition = MatchGameViewModelFactory)
    viewModel(definition = DietSettingsViewModelFactory)
    viewModel(definition = IngredientSettingsViewModelFactory)
    viewModel(definition = FlipperViewModelFactory)
    viewModel(definition = FlipperTabViewModelFactory)
    viewModel(definition = SettingsViewModelFactory)
    viewModel(definition = ProfileDashboardViewModelFactory)
    viewModel(definition = EditNameViewModelFactory)
    viewModel { EditPasswordViewModel(get(), get(), get()) }
    viewModel(definition = EmailLoginViewModelFactory)
    viewModel(definition = ImageUploadViewModelFactory)
    viewModel(definition = PasswordResetViewModelFactory)
    viewModel(definition = AccountViewModelFactory)
    viewModel(definition = ManageSubscriptionViewModelFactory)
    viewModel(definition = CancellationDiscountViewModelFactory)
    viewModel(definition = CancellationListViewModelFactory)
    viewModel(definition = CancellationFarewellViewModelFactory)
    viewModel(definition = CookbookViewModelFactory)
    viewModel(definition = MealPlannerSubscriptionViewModelFactory)
    viewModel(definition = ProfileEmptyStateViewModelFactory)
    viewModel(definition = RecipeDetailViewModelFactory)
    viewModel(definition = EditLanguageViewModelDefinition.instance)
    // This is again a factory, not a viewModel, so each injection gets a separate instance.
    factory { ProfileEditViewModel(get()) }
    viewModel(definition = AdminSettingsViewModelDefinition.instance)
    viewModel(definition = FavoritesFilterViewModelDefinition.instance)
    viewModel(definition = SubscriptionForceLoginViewModelDefinition.instance)
    // This is a single, so every view model injecting reviewManager shares one instance, including
    // the cookbook and match game ones.
    single { ReviewManager(androidContext()) }
    single(definition = MyAppModules1_49)
    single(definition = UserRepositoryDefinition.instance)
    // A factory builds a new LocaleState on every lookup, so it takes the locale current at that
    // moment.
    factory { LocaleState(get<LocaleHelper>().locale) }

    single<FridgeFindsRepository> {
        FridgeFindsRepositoryImpl(get(), get())
    }
}

/** The modules MyApp starts: myAppModules and the small modules beside it. */
val appModules = listOf(
    myAppModules, favoriteDatabase, favoriteRepository, shoppingListDatabase, shoppingListRepository, accountRepository,
    shoppingListBaseViewModel, shoppingListEditViewModel, shoppingListViewModel, customIngredientViewModel,
    collectionFragmentViewModel, favoritesFragmentViewModel
)
