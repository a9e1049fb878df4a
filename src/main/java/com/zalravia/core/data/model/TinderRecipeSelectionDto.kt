/*
 * Immutable recipe-identifier and liked-flag pair, shaped field for field like
 * TinderRecipeSelection.
 */
package com.zalravia.core.data.model

data class TinderRecipeSelectionDto(
    val recipeId: String,
    val isLiked: Boolean
)
