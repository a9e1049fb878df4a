package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.zalravia.app.zalravia.repository.AccountRepositoryImpl
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.helper.MealPlannerSubscriptionHelper
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.webservice.WebserviceAccount
import org.koin.dsl.module
import unnamed.AccountRepository
import unnamed.AnalyticsState
import unnamed.ApiClient
import unnamed.AppPreferences
import unnamed.ConfigProvider
import unnamed.ConfigRepository
import unnamed.DatabaseHelper
import unnamed.FavoriteDatabase
import unnamed.FavoriteRepository
import unnamed.LocaleHelper
import unnamed.SyncScheduler
import unnamed.UserDataStore

/**
 * Every type fetched below must be bound in a loaded module. Koin creates a single lazily, so a
 * missing binding fails on the first request for AccountRepository, not at startup.
 */
val accountRepository = module {
    single<AccountRepository> {
        // Dependencies are resolved in this order, which differs from the constructor's parameter order.
        val analytics = get<Analytics>()
        val analyticsState = get<AnalyticsState>()
        val context = get<Context>()
        val favoriteDatabase = get<FavoriteDatabase>()
        val favoriteRepository = get<FavoriteRepository>()
        val googleSignInOptions = get<GoogleSignInOptions>()
        val localeHelper = get<LocaleHelper>()
        val appPreferences = get<AppPreferences>()
        val userDataStore = get<UserDataStore>()
        val mealPlannerSubscriptionHelper = get<MealPlannerSubscriptionHelper>()
        val configRepository = get<ConfigRepository>()
        val apiClient = get<ApiClient>()
        // SharedPreferences is not taken from the container but built from the Context as the
        // app's default file, so binding a SharedPreferences elsewhere has no effect here.
        val preferences = PreferenceManager.getDefaultSharedPreferences(get<Context>())
        val configProvider = get<ConfigProvider>()
        val databaseHelper = get<DatabaseHelper>()
        val weekHelper = get<WeekHelper>()
        val webserviceAccount = get<WebserviceAccount>()
        val syncScheduler = get<SyncScheduler>()
        // Arguments are positional: webserviceAccount and syncScheduler go before weekHelper,
        // although weekHelper is resolved earlier.
        AccountRepositoryImpl(
            analytics,
            analyticsState,
            context,
            favoriteDatabase,
            favoriteRepository,
            googleSignInOptions,
            localeHelper,
            appPreferences,
            userDataStore,
            mealPlannerSubscriptionHelper,
            configRepository,
            apiClient,
            preferences,
            configProvider,
            databaseHelper,
            webserviceAccount,
            syncScheduler,
            weekHelper
        )
    }
}
