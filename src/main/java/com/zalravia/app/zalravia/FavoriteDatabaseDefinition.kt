package com.zalravia.app.zalravia

import android.content.Context
import com.zalravia.favorite.data.FavoriteDatabaseImpl
import org.koin.dsl.module
import unnamed.DatabaseDriver
import unnamed.UserDatabaseProvider
import unnamed.FavoriteDatabase

val favoriteDatabase = module {
    single<FavoriteDatabase> {
        // Takes the same DatabaseDriver and UserDatabaseProvider bindings as the shopping list database.
        FavoriteDatabaseImpl(
            get<Context>(),
            get<DatabaseDriver>(),
            get<UserDatabaseProvider>()
        )
    }
}
