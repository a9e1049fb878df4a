/*
 * Builds a Collection from a recipe list, taking its name and ids, and a cover image looked up
 * from those ids.
 */
package com.zalravia.favorite.data

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.favorite.Collection
import com.zalravia.core.data.model.favorite.FavoriteAdapterItem

internal suspend fun FavoriteRepositoryImpl.buildCollection(recipeList: RecipeList, max: List<String>, recipesRaw: List<Recipe>) : Collection
{
    return Collection(
            name = recipeList.name,
            image = getFirstRecipeCoverImageUrlForCollection(recipeList.recipeIds),
            recipes = recipesRaw.map {
                // Each recipe is flagged true when its id appears in max; the items come from
                // recipesRaw, not from recipeIds.
                FavoriteAdapterItem.FavoriteRecipe(it, max.contains(it.id))
            },
            recipeIds = recipeList.recipeIds
    )
}
