/*
 * Models each kind of row a favorites list can show; being sealed, a when over these subtypes can
 * be exhaustive without an else branch.
 */
package com.zalravia.core.data.model.favorite

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.recipe.DiscoveryRecipe

sealed class FavoriteAdapterItem {
    data class RecommendationsItem(val recipes: List<DiscoveryRecipe>) : FavoriteAdapterItem()

    data class EmptyItem(val number: Int) : FavoriteAdapterItem()

    /**
     * Equality covers both fields, so toggling selected yields a different item.
     */
    data class FavoriteRecipe(
        val recipe: Recipe,
        val selected: Boolean,
    ) : FavoriteAdapterItem()

    data object NoResultItem : FavoriteAdapterItem()

    data object SignUpItem : FavoriteAdapterItem()

    data object MatchGameItem : FavoriteAdapterItem()

    data object ExpandItem : FavoriteAdapterItem()
}
