package com.zalravia.app.zalravia

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.zalravia.favorite.favoriteselect.FavoriteSelectViewModel
import unnamed.MainSharedViewModel

/**
 * The favorites part's definitions: the navigation activity's shared view model the favorites tab
 * takes by sharedViewModel(). FavoritesViewModel is favoritesFragmentViewModel's
 * (FavoritesViewModelDefinition.kt).
 */
val builtfavoritesDefinitions = module {
    viewModel { MainSharedViewModel() }
    viewModel { FavoriteSelectViewModel(get()) }
}
