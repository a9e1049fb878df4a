package com.zalravia.favorite.favorite

class ShakeDetectorHandler(private val fragment: FavoritesFragment) {

    /**
     * Vibration is skipped when the fragment is detached, but reshuffle still runs.
     */
    suspend fun handle(it: Unit) {
        fragment.context?.vibrate()
        fragment.viewModel.reshuffle()
    }
}
