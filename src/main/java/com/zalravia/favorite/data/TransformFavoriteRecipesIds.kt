/*
 * Replaces each emitted recipe list with the ids of its recipes, in the same order and keeping
 * duplicates, and emits them downstream.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun transformFavoriteRecipesIds(
        source: Flow<List<Recipe>>,
        collector: FlowCollector<List<String>>
) {
    source.collect { recipes ->
        val recipeIds = recipes.map { it.id }
        collector.emit(recipeIds)
    }
}
