/*
 * Carries a recipe ingredient's quantities in metric and imperial forms, plus an imperial product
 * amount and an optional nested ingredient.
 */
package com.zalravia.network.webservice.recipes.data

/**
 * Each quantity pairs with the measure field beside it, and all quantities default to 0.0.
 */
data class RecipeIngredientResponse(
    var measure: String = "",
    var metricQuantity: Double = 0.0,
    var metricMeasure: String = "",
    var imperialQuantity: Double = 0.0,
    var imperialMeasure: String = "",
    var imperialProductQuantity: Double = 0.0,
    var imperialProductMeasure: String = "",
    var ingredient: IngredientResponse? = null
)
