/*
 * Calls the recipe web service's count update for only this recipe, passing true.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.Recipe

internal suspend fun FavoriteRepositoryImpl.incrementRecipeCounts(recipe: Recipe)
{
    webserviceRecipe.updateRecipeCounts(listOf(recipe.id), true)
}
