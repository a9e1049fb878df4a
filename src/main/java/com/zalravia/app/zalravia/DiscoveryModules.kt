package com.zalravia.app.zalravia

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import unnamed.NutritionalValuesViewModel
import unnamed.RecipeListViewModel

/**
 * The Koin definitions of the discovery screens' recipe nutrition and tag recipe list; MyApp starts
 * them with the other feature modules.
 */
val discoveryDefinitions = module {
    // A recipe's nutrition detail: the recipe id from its arguments.
    viewModel { (recipeId: String) -> NutritionalValuesViewModel(recipeId, get(), get(), get(), get()) }
    // A tag's recipe list: the tag id from RecipeListFragment's arguments.
    viewModel { (id: String) -> RecipeListViewModel(id, get(), get(), get(), get()) }
}
