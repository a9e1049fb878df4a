/*
 * Emits the size of each recipe list that source produces, so an empty list emits zero.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun transformFavoritesCount(
        source: Flow<List<Recipe>>,
        collector: FlowCollector<Int>
) {
    source.collect {
        collector.emit(it.size)
    }
}
