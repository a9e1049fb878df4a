/*
 * Holds the same recipe id and liked flag, as a separate type.
 */
package com.zalravia.core.data.model.favorite

data class MatchGameRecipeSelectionDto(
    val recipeId: String,
    val isLiked: Boolean
)
