/*
 * Forwards each recipe-list collection from source to collector unchanged, suspending until source
 * completes.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.RecipeList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun transformCollections(
        source: Flow<ArrayList<RecipeList>>,
        collector: FlowCollector<ArrayList<RecipeList>>
) {
    source.collect {
        collector.emit(it)
    }
}
