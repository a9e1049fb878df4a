/*
 * Groups a collection name and image with its favorite recipes and their ids.
 */
package com.zalravia.core.data.model.favorite

data class Collection(
    val name: String,
    val image: String,
    val recipes: List<FavoriteAdapterItem.FavoriteRecipe>,
    val recipeIds: List<String>,
)
