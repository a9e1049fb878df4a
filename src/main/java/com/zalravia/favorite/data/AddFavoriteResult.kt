/*
 * Sends a recipe to the account web service as a favorite, or restores it instead when the recipe
 * is marked deleted.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.Recipe

internal suspend fun FavoriteRepositoryImpl.addFavoriteResult(recipe: Recipe, isFavorite: Boolean): Boolean = if (recipe.isDeleted)
{
    analytics.trackRestoreRecipe()
    // The restore patch covers only this recipe's id, with deleted set to false and cooked and
    // wantCook passed as null.
    webserviceAccount.patchFavorites(
        favoriteDatabase.getUserFavoritePatches(
            recipeIds = listOf(recipe.id),
            cooked = null,
            wantCook = null,
            deleted = false
        )
    )
}
else
{
    webserviceAccount.addFavorite(recipe.id, isFavorite)
}
