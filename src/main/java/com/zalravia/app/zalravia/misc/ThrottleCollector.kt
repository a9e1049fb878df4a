/*
 * Forwards a value downstream only when at least intervalMillis have passed since the last
 * forwarded one, tracking that time in a shared LongRef; other values are dropped.
 */
package com.zalravia.app.zalravia.misc

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ThrottleCollector<T>(
    private val lastEmitTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val now = System.currentTimeMillis()
        if ((now - lastEmitTime.element) >= intervalMillis) {
            lastEmitTime.element = now
            downstream.emit(value)
        }
    }
}
