package com.zalravia.app.zalravia

import com.zalravia.core.webservice.RecipeWebservice
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import com.zalravia.shoppinglist.data.ShoppingListRepositoryImpl
import com.zalravia.shoppinglist.detail.CustomItemViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.ShoppingListRepository

/** The Koin definitions of the favorites and shopping-list screens whose classes are in the build. */
val builtfeaturesDefinitions = module {
    single<RecipeWebservice> { WebserviceRecipeImpl(get()) }
    single<ShoppingListRepository> { ShoppingListRepositoryImpl(get(), get(), get(), get(), get()) }
    viewModel { CustomItemViewModel(get(), get(), get()) }
    factory(definition = DialogsFavoriteFactory)
    viewModel(definition = CookbookViewModelFactory)
    viewModel(definition = MatchGameViewModelFactory)
    viewModel(definition = CollectionCreateViewModelFactory)
    includes(shoppingListViewModel, shoppingListBaseViewModel, shoppingListEditViewModel)
}
