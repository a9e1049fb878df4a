/*
 * Registers the shopping list database as a Koin singleton built from the Context, DatabaseDriver
 * and UserDatabaseProvider bindings, which must each be defined in a loaded module.
 */
package com.zalravia.app.zalravia

import android.content.Context
import com.zalravia.shoppinglist.data.ShoppingListDatabaseImpl
import org.koin.dsl.module
import unnamed.DatabaseDriver
import unnamed.UserDatabaseProvider
import unnamed.ShoppingListDatabase

val shoppingListDatabase = module {
    single<ShoppingListDatabase> {
        ShoppingListDatabaseImpl(
            get<Context>(),
            get<DatabaseDriver>(),
            get<UserDatabaseProvider>()
        )
    }
}
