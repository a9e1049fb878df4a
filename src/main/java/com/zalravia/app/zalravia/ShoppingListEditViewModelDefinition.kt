/*
 * Registers the shopping list edit view model in Koin, resolving analytics, navigation, the
 * shopping list repository and the user repository.
 */
package com.zalravia.app.zalravia

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.shoppinglist.edit.ShoppingListEditViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.ShoppingListRepository

val shoppingListEditViewModel = module {
    viewModel {
        // Arguments are positional and explicitly typed, so they must follow the constructor's
        // parameter order.
        ShoppingListEditViewModel(
            get<Analytics>(),
            get<NavigationController>(),
            get<ShoppingListRepository>(),
            get<UserRepository>()
        )
    }
}
