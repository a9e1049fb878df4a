package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

/*
 * Flow helpers of the favorites screen. Like combineWith, each waits
 * until every flow has emitted once, then pairs each new value with the others' latest.
 */

fun <T1, T2, T3, R> Flow<T1>.zipThree(
    flowOf1: Flow<T2>,
    flowOf2: Flow<T3>,
    transform: suspend (T1, T2, T3) -> R
): Flow<R> = combine(this, flowOf1, flowOf2, transform)

fun <T1, T2, T3, T4, T5, R> Flow<T1>.zipFive(
    flowOf1: Flow<T2>,
    flowOf2: Flow<T3>,
    flowOf3: Flow<T4>,
    flowOf4: Flow<T5>,
    transform: suspend (T1, T2, T3, T4, T5) -> R
): Flow<R> = combine(this, flowOf1, flowOf2, flowOf3, flowOf4, transform)

/** Holds each value back for the time [delayMillis] gives for it; a newer value replaces a held one. */
@OptIn(FlowPreview::class)
fun <T> Flow<T>.delayBy(delayMillis: (T) -> Long): Flow<T> = debounce(delayMillis)

/** Passes a value on only when it differs from the one before. */
fun <T> LiveData<T>.distinctValues(): LiveData<T> = distinctUntilChanged()
