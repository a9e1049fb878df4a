/*
 * Turns each emitted recipe list into the rtype values found in the repository's
 * foodPreferenceTags, and emits them downstream.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryCollector(private var collector: FlowCollector<List<String>>, private val repository: FavoriteRepositoryImpl) : FlowCollector<List<Recipe>>
{
    override suspend fun emit(value: List<Recipe>)
    {
        // Duplicates are dropped before the filter, and first-seen order is kept.
        collector.emit(value.map { recipe -> recipe.rtype }
                .toSet()
                .filter { repository.foodPreferenceTags.contains(it)}
        )
    }
}
