package com.zalravia.favorite.favorite

import com.zalravia.favorite.BaseFavoriteViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FavoritesObservers(private val fragment: FavoritesFragment) {
    /**
     * Each flow runs in its own coroutine. This keeps one endless collect from blocking the
     * others. Collection lasts as long as scope.
     */
    suspend fun observe(scope: CoroutineScope) {
        scope.apply {
            launch {
                // If a newer list arrives, collectLatest cancels the unfinished block for the
                // older one.
                fragment.viewModel.recipeListsFlow.collectLatest {
                    fragment.selectionAdapter.submitList(it)
                }
            }
            launch {
                // Only a true value confirms the shake; false is ignored.
                fragment.viewModel.shakeFlow.collectLatest { shouldDetect ->
                    if (shouldDetect) {
                        fragment.viewModel.onShakeConfirmed()
                    }
                }
            }
            launch {
                // collect, not collectLatest, so every state is handled in order and none is
                // cancelled.
                fragment.viewModel.stateFlow.collect { state ->
                    when (state) {
                        is BaseFavoriteViewModel.ViewState.LoadingState -> fragment.setProgressVisibility(state.visibility)
                        is BaseFavoriteViewModel.ViewState.LoadingCircleState -> fragment.updateProgress(state.visibility)
                        BaseFavoriteViewModel.ViewState.ShowShakeState -> fragment.onReshuffled()
                        BaseFavoriteViewModel.ViewState.ShowShakePopupState -> fragment.showShakeHint()
                        BaseFavoriteViewModel.ViewState.InternetErrorState -> fragment.requireContext()
                            .showNetworkErrorDialog(fragment.childFragmentManager)
                        BaseFavoriteViewModel.ViewState.DeeplinkErrorState -> fragment.requireContext()
                            .showDeeplinkErrorDialog(fragment.childFragmentManager)
                    }
                }
            }
        }
    }
}
