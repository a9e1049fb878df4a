/*
 * Pairs a recipe id with a liked flag; equality compares both values.
 */
package com.zalravia.core.data.model.favorite

data class MatchGameRecipeSelection(
    val recipeId: String,
    val isLiked: Boolean
)
