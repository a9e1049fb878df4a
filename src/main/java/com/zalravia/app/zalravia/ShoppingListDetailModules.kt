package com.zalravia.app.zalravia

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The Koin definitions of the shopping-list detail (shopping part): its view model comes from the
 * first commit's ShoppingListDetailViewModelDefinition (the list id is its parameter).
 */
val shoppingListDetailDefinitions = module {
    viewModel(definition = ShoppingListDetailViewModelDefinition)
}
