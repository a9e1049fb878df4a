/*
 * Forwards dates into a shared MutableStateFlow as a collector that emits only when the incoming
 * date differs from the flow's current value.
 */
package com.zalravia.mealplanner.overview

import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class DistinctDateCollector(private val downstream: MutableStateFlow<LocalDate>) : FlowCollector<LocalDate> {
        suspend fun emitIfChanged(value: LocalDate) {
            if (downstream.value != value) {
                downstream.emit(value)
            }
        }

        override suspend fun emit(value: LocalDate) {
            emitIfChanged(value)
        }
    }
