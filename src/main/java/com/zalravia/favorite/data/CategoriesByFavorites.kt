package com.zalravia.favorite.data

import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// use rtype of each recipe as its category
internal fun FavoriteRepositoryImpl.categoriesByFavorites(source: Flow<List<Recipe>>): Flow<List<String>> = flow {
    // Each list from source yields one filtered category list in this flow.
    source.collect(CategoryCollector(this, this@categoriesByFavorites))
}
