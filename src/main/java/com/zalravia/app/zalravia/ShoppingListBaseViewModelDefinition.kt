/*
 * Registers the shopping list base view model in Koin, supplying only its shopping list and user
 * repositories by name.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.repository.UserRepository
import com.zalravia.shoppinglist.ShoppingListBaseViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.ShoppingListRepository

val shoppingListBaseViewModel = module {
    // Each ViewModel owner gets its own instance built from these two bindings.
    viewModel {
        // The first constructor parameter keeps its default value.
        ShoppingListBaseViewModel(
            shoppingListRepository = get<ShoppingListRepository>(),
            userRepository = get<UserRepository>()
        )
    }
}
