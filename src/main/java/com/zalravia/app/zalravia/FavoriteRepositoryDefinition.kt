/*
 * Registers the favorite recipe repository as a Koin singleton, binding FavoriteRecipeRepository
 * to FavoriteRepositoryImpl. Its collaborators, including the shopping list database and both
 * webservices, are resolved once, on first request. The default shared preferences are read
 * through the bound Context.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.favorite.data.FavoriteRepositoryImpl
import org.koin.dsl.module
import android.content.Context
import androidx.preference.PreferenceManager
import com.zalravia.core.webservice.RecipeWebservice
import unnamed.AnalyticsTracker
import unnamed.FavoriteDatabase
import unnamed.FavoriteRecipeRepository
import unnamed.RecipeCache
import unnamed.ShoppingListDatabase
import unnamed.UserDatabaseProvider

val favoriteRepository = module {
    single<FavoriteRecipeRepository> {
        // Analytics is resolved last, after the other dependencies.
        val favoriteDatabase = get<FavoriteDatabase>()
        // The app's default preferences file is opened through the Context binding instead of a
        // SharedPreferences definition.
        val preferences = PreferenceManager.getDefaultSharedPreferences(get<Context>())
        val recipeDatabase = get<RecipeCache>()
        val tracking = get<AnalyticsTracker>()
        val shoppingListDatabase = get<ShoppingListDatabase>()
        val userDatabase = get<UserDatabaseProvider>()
        val webserviceAccount = get<WebserviceAccount>()
        val webserviceRecipe = get<RecipeWebservice>()
        val analytics = get<Analytics>()
        // Arguments are positional, and analytics leads the list. The constructor's parameter
        // order, not the resolution order above, decides which value each parameter receives.
        FavoriteRepositoryImpl(
            analytics,
            favoriteDatabase,
            preferences,
            recipeDatabase,
            tracking,
            shoppingListDatabase,
            userDatabase,
            webserviceAccount,
            webserviceRecipe
        )
    }
}
