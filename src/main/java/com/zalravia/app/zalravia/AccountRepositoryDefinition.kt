/*
 * Registers the account repository as a Koin singleton, binding the AccountRepository interface to
 * AccountRepositoryImpl. Every collaborator is resolved from the container when the instance is
 * first requested. Each bound type therefore needs a definition in a loaded module, or resolution
 * fails at that moment.
 */
package com.zalravia.app.zalravia

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.zalravia.app.zalravia.repository.AccountRepositoryImpl
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.webservice.WebserviceAccount
import org.koin.dsl.module
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.FavoriteDatabase
import unnamed.FavoriteRecipeRepository
import unnamed.KptnSharedPreferences
import unnamed.LocaleManager
import unnamed.RecipeApi
import unnamed.RecipeCache
import unnamed.ReminderScheduler
import unnamed.SubscriptionRepository
import unnamed.UserDatabaseProvider
import unnamed.UserIdentityManager
import unnamed.WebservicePrivacy

val accountRepository = module {
    // Because this is a single, the preferences and every collaborator are captured once, and
    // later callers all receive the same instance.
    single<AccountRepository> {
        // The default preferences file is opened through the Context binding rather than taken
        // from a SharedPreferences definition.
        val preferences = PreferenceManager.getDefaultSharedPreferences(get<Context>())
        // Arguments are named, so their listed order is free. Some names differ from their bound
        // types: for example, mealPlannerDatabase receives RecipeApi and recipeDatabase receives
        // RecipeCache.
        AccountRepositoryImpl(
            analyticsState = get<UserIdentityManager>(),
            context = get<Context>(),
            favoriteDatabase = get<FavoriteDatabase>(),
            favoriteRepository = get<FavoriteRecipeRepository>(),
            gso = get<GoogleSignInOptions>(),
            localeHelper = get<LocaleManager>(),
            kptnSharedPreferences = get<KptnSharedPreferences>(),
            mealPlannerDatabase = get<RecipeApi>(),
            mealplanReminder = get<ReminderScheduler>(),
            recipeDatabase = get<RecipeCache>(),
            sharedPreferences = preferences,
            subscriptionRepository = get<SubscriptionRepository>(),
            tracking = get<AnalyticsTracker>(),
            userDatabase = get<UserDatabaseProvider>(),
            webserviceAccount = get<WebserviceAccount>(),
            webservicePrivacy = get<WebservicePrivacy>(),
            weekHelper = get<WeekHelper>()
        )
    }
}
