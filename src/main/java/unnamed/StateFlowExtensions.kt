package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The read-only view of a view model's own state flow, as its screens collect it. */
fun <T> MutableStateFlow<T>.stateFromSource(): StateFlow<T> = asStateFlow()
