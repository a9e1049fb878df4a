package com.zalravia.app.zalravia

import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.zalravia.app.zalravia.activities.base.maps.BaseMapsViewModel
import com.zalravia.app.zalravia.activities.navigation.NavigationViewModel
import com.zalravia.app.zalravia.deeplinks.DeepLinkViewModel
import com.zalravia.app.zalravia.fragments.cookbook.CookbookViewModel
import com.zalravia.app.zalravia.fragments.flipper.FlipperTabViewModel
import com.zalravia.app.zalravia.fragments.flipper.FlipperViewModel
import com.zalravia.app.zalravia.fragments.launchscreen.LaunchScreenViewModel
import com.zalravia.app.zalravia.fragments.profile.dashboard.ProfileDashboardViewModel
import com.zalravia.app.zalravia.fragments.profile.emaillogin.EmailLoginViewModel
import com.zalravia.app.zalravia.fragments.profile.emailsignup.SignupViewModel
import com.zalravia.app.zalravia.fragments.profile.emptystate.ProfileEmptyStateViewModel
import com.zalravia.app.zalravia.fragments.profile.imageupload.ImageUploadViewModel
import com.zalravia.app.zalravia.fragments.profile.passwordreset.PasswordResetViewModel
import com.zalravia.app.zalravia.fragments.recipedetail.RecipeDetailViewModel
import com.zalravia.app.zalravia.fragments.steps.StepsViewModel
import com.zalravia.app.zalravia.fragments.subscription.SubscriptionForceLoginViewModel
import com.zalravia.app.zalravia.fragments.welcome.WelcomeViewModel
import com.zalravia.app.zalravia.helper.SharingHelper
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.collectionbottom.DialogsFavorite
import com.zalravia.core.helper.MealPlannerSubscriptionHelper
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.favorite.collection.CollectionViewModel
import com.zalravia.favorite.createcollection.CollectionCreateViewModel
import com.zalravia.favorite.favorite.FavoritesViewModel
import com.zalravia.favorite.filter.FavoritesFilterViewModel
import com.zalravia.favorite.matchgame.MatchGameViewModel
import com.zalravia.mealplanner.choosetheme.MealPlannerThemesViewModel
import com.zalravia.mealplanner.discovery.DiscoveryViewModel
import com.zalravia.mealplanner.discovery.more.DiscoveryMoreViewModel
import com.zalravia.mealplanner.discovery.search.DiscoverySearchViewModel
import com.zalravia.mealplanner.fridgefinds.FridgeFindsViewModel
import com.zalravia.mealplanner.onboarding.OnboardingViewModel
import com.zalravia.mealplanner.onboarding.dietselection.OnboardingDietViewModel
import com.zalravia.mealplanner.onboarding.goals.GoalsViewModel
import com.zalravia.mealplanner.onboarding.ingredientselection.IngredientsViewModel
import com.zalravia.mealplanner.onboarding.newsletter.NewsletterViewModel
import com.zalravia.mealplanner.onboarding.notifications.NotificationsViewModel
import com.zalravia.mealplanner.onboarding.reminder.DateTimeViewModel
import com.zalravia.mealplanner.onboarding.reminder.OnboardingReminderViewModel
import com.zalravia.mealplanner.options.MealPlannerEmptyWeekViewModel
import com.zalravia.mealplanner.overview.overviewcompact.MealPlannerOverviewCompactViewModel
import com.zalravia.mealplanner.overview.overviewlarge.MealPlannerOverviewLargeViewModel
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import com.zalravia.mealplanner.planningtab.PlanningTabViewModel
import com.zalravia.mealplanner.shoppingcart.MealPlannerChooseCartViewModel
import com.zalravia.mealplanner.subscription.view.MealPlannerSubscriptionViewModel
import com.zalravia.network.webservice.campaign.WebserviceCampaigns
import com.zalravia.network.webservice.mealplanner.main.WebserviceMealplanner
import com.zalravia.network.webservice.rewe.WebserviceRewe
import com.zalravia.profile.account.AccountViewModel
import com.zalravia.profile.cancellation.viewmodel.CancellationDiscountViewModel
import com.zalravia.profile.cancellation.viewmodel.CancellationFarewellViewModel
import com.zalravia.profile.cancellation.viewmodel.CancellationListViewModel
import com.zalravia.profile.edit.language.EditLanguageViewModel
import com.zalravia.profile.edit.mail.EditEmailViewModel
import com.zalravia.profile.edit.name.EditNameViewModel
import com.zalravia.profile.edit.password.EditPasswordViewModel
import com.zalravia.profile.manage.ManageSubscriptionViewModel
import com.zalravia.profile.settings.SettingsViewModel
import com.zalravia.profile.settings.admin.AdminSettingsViewModel
import com.zalravia.profile.settings.diet.DietSettingsViewModel
import com.zalravia.profile.settings.ingredients.IngredientSettingsViewModel
import com.zalravia.shoppinglist.ShoppingListBaseViewModel
import com.zalravia.shoppinglist.detail.CustomIngredientViewModel
import com.zalravia.shoppinglist.detail.ShoppingListDetailViewModel
import com.zalravia.shoppinglist.edit.ShoppingListEditViewModel
import com.zalravia.shoppinglist.list.ShoppingListViewModel
import com.mixpanel.android.mpmetrics.MixpanelAPI
import io.ktor.client.HttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.AppPreferences
import unnamed.AttributionTracker
import unnamed.CollectionPickerViewModel
import unnamed.ConfigRepository
import unnamed.DatabaseHelper
import unnamed.DiscoveryFilterViewModel
import unnamed.DispatcherProvider
import unnamed.DownloadHelper
import unnamed.ExperimentManager
import unnamed.FavoriteBookmarkHandler
import unnamed.FavoriteCollectionHandler
import unnamed.FavoriteRepository
import unnamed.LocaleHelper
import unnamed.MealPlannerLocalSource
import unnamed.MealPlannerRepository
import unnamed.MealPlannerSharedState
import unnamed.MealPlannerSubscription
import unnamed.NotificationBuilder
import unnamed.NotificationHelper
import unnamed.ProfileEditViewModel
import unnamed.PurchaseManager
import unnamed.RecipeRepository
import unnamed.RetailerManager
import unnamed.ReviewManager
import unnamed.ShoppingListBridge
import unnamed.ShoppingListCustomIngredientHandler
import unnamed.ShoppingListEditHandler
import unnamed.ShoppingListRepository
import unnamed.ShoppingListSyncer
import unnamed.SyncScheduler
import unnamed.TrackingService
import unnamed.UserDataStore
import unnamed.WebserviceDiscovery
import unnamed.WebserviceFavorites
import unnamed.WebserviceIngredients
import unnamed.WebserviceProfile
import unnamed.WebserviceRecipes
import unnamed.WebserviceRetailers
import unnamed.WebserviceShoppingList
import unnamed.WebserviceSubscription
import unnamed.WebserviceUser
import android.os.Build
import com.zalravia.core.data.model.User
import com.zalravia.mealplanner.fridgefinds.domain.FridgeFindsRepositoryImpl
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.serialization.gson.gson
import unnamed.FridgeFindsRepository
import unnamed.LocaleState

/**
 * Koin resolves every get() lazily, when its owner is first built, so declaration order inside
 * this block does not matter. A type with no definition fails at that first lookup, not at
 * startup. A single is built once on first request, a factory on every request, and a viewModel is
 * kept per ViewModelStoreOwner until that owner is cleared.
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
    // named clients below. Each lookup builds a new instance, so nothing else shares the one a
    // caller receives.
    factory { HttpClient() }
    single { AppPreferences(androidContext()) }
    single { PurchaseManager(get()) }
    single { LocaleHelper(androidContext()) }
    single { AccountRepository(get()) }
    single { WebserviceUser(get()) }
    single { ConfigRepository(androidContext()) }
    single { DatabaseHelper(androidContext()) }
    single { RecipeRepository(get()) }
    single { ExperimentManager(get()) }
    single { MealPlannerSubscriptionHelper(get()) }

    // dedicated http clients, looked up by name
    factory(named("STORECLIENT")) { HttpClient() }
    // These are also factories, so every lookup of the same name yields a separate client, not a
    // shared one.
    factory(named("REWECLIENT")) { HttpClient() }
    factory(named("DISCOVERYCLIENT")) { HttpClient() }

    factory { DispatcherProvider() }
    factory { DialogsFavorite(get()) }
    factory { DownloadHelper(get()) }
    single { WebserviceMealplanner(get()) }
    single { WebserviceDiscovery(get()) }
    single { WebserviceIngredients(get()) }
    single { NavigationController() }
    single { FavoriteRepository(get()) }
    // requestEmail() makes the signed-in account carry the user's email on top of the
    // DEFAULT_SIGN_IN scopes. Being a single, every sign-in flow shares these options.
    single { GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build() }
    single { WebserviceAccount(get()) }
    single { WebserviceProfile(get()) }
    single { WebserviceCampaigns(get()) }
    single { WebserviceFavorites(get()) }
    single { WebserviceRewe(get()) }
    single { WebserviceRetailers(get()) }
    single { MealPlannerLocalSource(androidContext()) }
    single { ShoppingListRepository(get()) }
    single { WeekHelper() }
    single { Analytics(get()) }
    single { AnalyticsTracker(get()) }
    single { AttributionTracker(androidContext()) }
    single { MixpanelAPI.getInstance(androidContext(), "<MIXPANEL_TOKEN>", false) }
    single { TrackingService(get()) }
    single { WebserviceRecipes(get()) }
    single { WebserviceShoppingList(get()) }
    single { WebserviceSubscription(get()) }
    single { SharingHelper(androidContext()) }
    single { MealPlannerRepository(get()) }
    single { MealPlannerSubscription(get()) }
    single { MealPlannerSharedState() }
    // This is the only definition here whose constructor takes two injected values.
    single { ShoppingListSyncer(get(), get()) }
    single { ShoppingListBridge() }
    single { SyncScheduler() }

    // mealplanner viewmodels
    viewModel { MealPlannerChooseCartViewModel(get()) }
    viewModel { DateTimeViewModel(get()) }
    viewModel { MealPlannerOverviewCompactViewModel(get()) }
    viewModel { MealPlannerOverviewLargeViewModel(get()) }
    viewModel { MealPlannerThemesViewModel(get()) }
    viewModel { MealPlannerWeekSwitcherViewModel(get()) }
    viewModel { PlanningTabViewModel(get()) }
    // Declared as factory, not viewModel, so each injection builds a fresh instance. It is neither
    // retained across configuration changes nor cleared with a ViewModelStore.
    factory { DiscoveryFilterViewModel(get()) }
    viewModel { DiscoveryViewModel(get()) }
    viewModel { DiscoveryMoreViewModel(get()) }
    viewModel { DiscoverySearchViewModel(get()) }
    viewModel { MealPlannerEmptyWeekViewModel(get()) }
    viewModel { OnboardingViewModel(get()) }
    viewModel { IngredientsViewModel(get()) }
    viewModel { GoalsViewModel(get()) }
    viewModel { OnboardingReminderViewModel(get()) }
    viewModel { NewsletterViewModel(get()) }
    viewModel { OnboardingDietViewModel(get()) }
    viewModel { NotificationsViewModel(get()) }
    viewModel { FridgeFindsViewModel(get()) }
    viewModel { LaunchScreenViewModel(get()) }
    viewModel { EditEmailViewModel(get()) }
    viewModel { DeepLinkViewModel(get()) }
    viewModel { WelcomeViewModel(get()) }
    viewModel { SignupViewModel(get()) }
    viewModel { StepsViewModel(get()) }
    viewModel { BaseMapsViewModel(get()) }
    viewModel { NavigationViewModel(get()) }
    // mainVM is not taken from the container. The caller must supply it with parametersOf at
    // injection time, and the lookup fails without it. The child therefore works with exactly the
    // base instance handed over.
    viewModel { (mainVM: ShoppingListBaseViewModel) ->
        ShoppingListDetailViewModel(
            reweApi = get(),
            retailerManager = get(),
            userRepository = get(),
            bus = get(),
            shoppingListRepository = get(),
            dispatcherProvider = get(),
            shoppingDetailCollectionHandler = get(),
            shoppingListSyncer = get(),
            experimentManager = get(),
            shoppingListEditHandler = get(),
            bridge = get(),
            mainVM = mainVM
        )
    }
    // As with the detail view model, mainVM comes from the caller's parameters, not from get().
    viewModel { (mainVM: ShoppingListBaseViewModel) ->
        CustomIngredientViewModel(
            shoppingListRepository = get(),
            experimentManager = get(),
            shoppingListCustomIngredientHandler = get(),
            bus = get(),
            mainVM = mainVM
        )
    }
    // Singles, so every shopping list view model that injects a handler receives the same one.
    single { ShoppingListEditHandler(get()) }
    single { ShoppingListCustomIngredientHandler(get()) }
    // This is the base instance the caller passes as mainVM to the shopping list child view models
    // around it.
    viewModel { ShoppingListBaseViewModel(get()) }
    // This takes nothing from the container, only the caller-supplied mainVM.
    viewModel { (mainVM: ShoppingListBaseViewModel) -> ShoppingListEditViewModel(mainVM = mainVM) }
    viewModel { (mainVM: ShoppingListBaseViewModel) ->
        ShoppingListViewModel(
            download = get(),
            shoppingListRepository = get(),
            shoppingListSyncer = get(),
            retailerManager = get(),
            bus = get(),
            reweApi = get(),
            userRepository = get(),
            weekScheduler = get(),
            dispatcherProvider = get(),
            experimentManager = get(),
            mainVM = mainVM
        )
    }
    // Shared singles, so bookmark and collection changes made through one screen's handler are the
    // same object another screen sees.
    single { FavoriteBookmarkHandler(get()) }
    single { FavoriteCollectionHandler(get()) }
    viewModel { FavoritesViewModel(get()) }
    viewModel { CollectionViewModel(get()) }
    viewModel { CollectionCreateViewModel(get()) }
    // Like the other factory-declared view models, this yields a new instance per injection, with
    // no ViewModelStore retention.
    factory { CollectionPickerViewModel(get()) }
    // This is a factory with nine injected dependencies resolved by type. A missing definition for
    // any of them fails when the instance is built.
    factory {
        MatchGameViewModel(
            bridge = get(),
            collectionHandler = get(),
            bus = get(),
            bookmarkHandler = get(),
            repository = get(),
            mpTracker = get(),
            reviewManager = get(),
            dispatcherProvider = get(),
            gson = get()
        )
    }
    viewModel { DietSettingsViewModel(get()) }
    viewModel { IngredientSettingsViewModel(get()) }
    viewModel { FlipperViewModel(get()) }
    viewModel { FlipperTabViewModel(get()) }
    viewModel { SettingsViewModel(get()) }
    viewModel { ProfileDashboardViewModel(get()) }
    viewModel { EditNameViewModel(get()) }
    viewModel { EditPasswordViewModel(get()) }
    viewModel { EmailLoginViewModel(get()) }
    viewModel { ImageUploadViewModel(get()) }
    viewModel { PasswordResetViewModel(get()) }
    viewModel { AccountViewModel(get()) }
    viewModel { ManageSubscriptionViewModel(get()) }
    viewModel { CancellationDiscountViewModel(get()) }
    viewModel { CancellationListViewModel(get()) }
    viewModel { CancellationFarewellViewModel(get()) }
    // The parameters bind by position. Both are Strings, so a caller that swaps the two values in
    // parametersOf still compiles but passes them to the wrong arguments.
    viewModel { (pageSizeKey: String, gson: String) ->
        CookbookViewModel(
            pageSizeKey = pageSizeKey,
            gson = gson,
            favoriteBookmarkHandler = get(),
            appPreferences = get(),
            bus = get(),
            dispatcherProvider = get(),
            reviewManager = get()
        )
    }
    viewModel { MealPlannerSubscriptionViewModel(get()) }
    viewModel { ProfileEmptyStateViewModel(get()) }
    viewModel { RecipeDetailViewModel(get()) }
    viewModel { EditLanguageViewModel(get()) }
    // This is again a factory, not a viewModel, so each injection gets a separate instance.
    factory { ProfileEditViewModel(get()) }
    viewModel { AdminSettingsViewModel(get()) }
    viewModel { FavoritesFilterViewModel(get()) }
    viewModel { SubscriptionForceLoginViewModel(get()) }
    // This is a single, so every view model injecting reviewManager shares one instance, including
    // the cookbook and match game ones.
    single { ReviewManager(androidContext()) }
    single { RetailerManager(get()) }
    single { UserDataStore(androidContext()) }
    single { UserRepository(get()) }
    // A factory builds a new LocaleState on every lookup, so it takes the locale current at that
    // moment.
    factory { LocaleState(get<LocaleHelper>().locale) }

    single<FridgeFindsRepository> {
        FridgeFindsRepositoryImpl(get(), get())
    }

    viewModel {
        EditPasswordViewModel(
            get(),
            get(),
            get()
        )
    }
}
