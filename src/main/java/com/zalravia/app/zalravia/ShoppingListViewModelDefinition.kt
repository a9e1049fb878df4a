/*
 * Registers the shopping list view model in Koin, building each instance from analytics,
 * navigation, the recipe repository, the shopping list repository and the user repository.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.shoppinglist.list.ShoppingListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository

val shoppingListViewModel = module {
    viewModel {
        // Each get is explicitly typed, and the arguments are passed positionally in constructor
        // order.
        ShoppingListViewModel(
            get<Analytics>(),
            get<NavigationController>(),
            get<RecipeRepository>(),
            get<ShoppingListRepository>(),
            get<UserRepository>()
        )
    }
}
