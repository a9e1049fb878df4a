package com.zalravia.core.misc

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * A [FlowCollector] wrapper that drops emissions arriving faster than [intervalMillis].
 * Only the first emission per interval is delivered to the downstream collector.
 */
internal class ThrottledCollector<T>(
    private val lastEmit: Ref.LongRef,
    private val intervalMillis: Long,
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * Excess emissions are dropped, not delayed.
     */
    override suspend fun emit(value: T) {
        // Uses wall-clock time. lastEmit may be shared, so collectors sharing it share one window.
        val now = System.currentTimeMillis()
        // If lastEmit starts at 0, the first emission always passes.
        if (now - lastEmit.element >= intervalMillis) {
            lastEmit.element = now
            downstream.emit(value)
        }
    }
}
