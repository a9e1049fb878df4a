/*
 * Immutable value pairing a recipe identifier with a liked-or-not flag, with generated equality
 * and copy.
 */
package com.zalravia.core.data.model

data class TinderRecipeSelection(
    val recipeId: String,
    val isLiked: Boolean
)
