package com.zalravia.app.zalravia

import com.zalravia.shoppinglist.detail.CustomItemViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import unnamed.ShareLinks
import org.koin.dsl.module

/**
 * The Koin definitions of the favorites and shopping-list screens that myAppModules and the small
 * modules do not hold (the repositories, DialogsFavorite and the favorites' view-model factories
 * are there).
 */
val favoritesAndShoppingListDefinitions = module {
    viewModel { CustomItemViewModel(get(), get(), get()) }
    viewModel(definition = FavoritesFilterViewModelDefinition.instance)
    single { ShareLinks() }
    includes(shoppingListViewModel, shoppingListEditViewModel, shoppingListBaseViewModel)
}
