package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/** Collects the flow, cancelling the handling of a value when a newer one arrives. */
suspend fun <T> Flow<T>.collectLatestFlow(action: suspend (T) -> Unit) = collectLatest(action)
