package com.zalravia.app.zalravia

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.zalravia.favorite.favoriteselect.FavoriteSelectViewModel
import unnamed.MainSharedViewModel
import com.zalravia.favorite.favorite.recommendations.RecommendationsViewModel

/**
 * The favorites part's definitions: the navigation activity's shared view model the favorites tab
 * takes, the favorites' recommendations screen's view model and the store map's
 * (BaseMapsViewModelDefinition). FavoritesViewModel is favoritesFragmentViewModel's
 * (FavoritesViewModelDefinition.kt).
 */
val favoritesDefinitions = module {
    viewModel { MainSharedViewModel() }
    viewModel { FavoriteSelectViewModel(get()) }
    viewModel { RecommendationsViewModel(get(), get(), get()) }
    viewModel(definition = BaseMapsViewModelDefinition)
}
