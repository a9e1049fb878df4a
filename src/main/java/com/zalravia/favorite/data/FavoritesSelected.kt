/*
 * Runs the favorites filtering on the IO dispatcher and returns whatever
 * getFavoritesSelectedRecipes yields, which may be null.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.repository.Sorting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FavoriteRepositoryImpl.favoritesSelected(
    selectedTagIds: HashSet<String>,
    selectedCategoryIds: HashSet<String>,
    favorites: List<Recipe>,
    sorting: Sorting,
    searchQuery: String,
    ignoreFilters: Boolean,
): List<Recipe>? = withContext(Dispatchers.IO) {
    // Arguments follow that helper's own parameter order, not this function's, and the repository
    // itself is passed through the labelled this.
    val filteredFavorites: List<Recipe>? = getFavoritesSelectedRecipes(
        favorites,
        selectedCategoryIds,
        ignoreFilters,
        selectedTagIds,
        searchQuery,
        this@favoritesSelected,
        sorting
    )
    return@withContext filteredFavorites
}
