package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.shoppinglist.data.ShoppingListRepositoryImpl
import org.koin.dsl.module
import unnamed.ApiClient
import unnamed.DatabaseHelper
import unnamed.RecipeApi
import unnamed.ShoppingListDatabase
import unnamed.ShoppingListRepository
import unnamed.ShoppingListSyncer

val shoppingListRepository = module {
    // Held as a single, so every view model asking for ShoppingListRepository shares this
    // instance, built on the shared ShoppingListDatabase.
    single<ShoppingListRepository> {
        ShoppingListRepositoryImpl(
            get<Analytics>(),
            get<ApiClient>(),
            get<ShoppingListDatabase>(),
            get<DatabaseHelper>(),
            get<RecipeApi>(),
            get<ShoppingListSyncer>()
        )
    }
}
