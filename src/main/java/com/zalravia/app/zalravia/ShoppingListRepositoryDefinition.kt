/*
 * Registers the shopping list repository as a Koin singleton over the recipe cache, the shopping
 * list database, the user database provider and two webservices.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.webservice.RecipeWebservice
import com.zalravia.shoppinglist.data.ShoppingListRepositoryImpl
import org.koin.dsl.module
import unnamed.RecipeCache
import unnamed.ShoppingListDatabase
import unnamed.ShoppingListRepository
import unnamed.UserDatabaseProvider
import unnamed.WebserviceShoppingList

val shoppingListRepository = module {
    single<ShoppingListRepository> {
        // The instance is created on first request, so a missing binding surfaces then.
        ShoppingListRepositoryImpl(
            get<RecipeCache>(),
            get<ShoppingListDatabase>(),
            get<UserDatabaseProvider>(),
            get<RecipeWebservice>(),
            get<WebserviceShoppingList>()
        )
    }
}
