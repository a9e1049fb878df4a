/*
 * Emits a single null into a collector of nullable Collection values.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.favorite.Collection
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitNullCollection(collector: FlowCollector<Collection?>)
{
    collector.emit(null)
}
