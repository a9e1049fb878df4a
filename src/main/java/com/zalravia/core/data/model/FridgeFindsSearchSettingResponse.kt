/*
 * Pairs a region string with its ingredient suggestion lists; neither has a default.
 */
package com.zalravia.core.data.model

data class FridgeFindsSearchSettingResponse(
    val region: String,
    val ingredientSuggestionLists: List<IngredientSuggestionList>
)
