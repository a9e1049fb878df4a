/*
 * Mutable holder for a drink recommendation: sponsored product id, notes and optional ingredient.
 */
package com.zalravia.network.webservice.recipes.data

/**
 * Defaults allow no-argument construction: empty id, no notes, null ingredient.
 */
data class DrinkRecommendationResponse(
    var sponsoredProductId: String = "",
    var notes: List<String> = emptyList(),
    var ingredient: IngredientResponse? = null
)
