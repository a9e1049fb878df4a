package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.favorite.data.FavoriteRepositoryImpl
import org.koin.dsl.module
import unnamed.ApiClient
import unnamed.ConfigProvider
import unnamed.DatabaseHelper
import unnamed.FavoriteDatabase
import unnamed.FavoriteRepository
import unnamed.RecipeApi
import unnamed.ShoppingListDatabase

val favoriteRepository = module {
    // AccountRepository also takes FavoriteRepository, so both share this instance. It reads
    // ShoppingListDatabase directly rather than through ShoppingListRepository.
    single<FavoriteRepository> {
        // Analytics is resolved last, after the other dependencies.
        val favoriteDatabase = get<FavoriteDatabase>()
        val apiClient = get<ApiClient>()
        val configProvider = get<ConfigProvider>()
        val shoppingListDatabase = get<ShoppingListDatabase>()
        val databaseHelper = get<DatabaseHelper>()
        val webserviceAccount = get<WebserviceAccount>()
        val recipeApi = get<RecipeApi>()
        val analytics = get<Analytics>()
        // Analytics is passed first even though it is resolved last; the other arguments keep
        // resolution order.
        FavoriteRepositoryImpl(
            analytics,
            favoriteDatabase,
            apiClient,
            configProvider,
            shoppingListDatabase,
            databaseHelper,
            webserviceAccount,
            recipeApi
        )
    }
}
