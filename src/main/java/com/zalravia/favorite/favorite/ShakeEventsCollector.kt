package com.zalravia.favorite.favorite

import com.zalravia.core.extension.throttle
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Collects the shake events, at most one per second, and lets the fragment react to each of them.
 */
internal suspend fun FavoritesFragment.collectShakeEvents() {
    // Each event goes to only one collector; this suspends until the channel closes or the
    // coroutine is cancelled.
    shakeEvents.receiveAsFlow()
        .throttle(1000L)
        .onEach { onShake() }
        .collect()
}
