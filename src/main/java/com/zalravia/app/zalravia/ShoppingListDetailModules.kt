package com.zalravia.app.zalravia

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The Koin definitions of the shopping-list detail: its view model comes from
 * ShoppingListDetailViewModelDefinition (the list id is its parameter).
 */
val shoppingListDetailDefinitions = module {
    viewModel(definition = ShoppingListDetailViewModelDefinition)
}
