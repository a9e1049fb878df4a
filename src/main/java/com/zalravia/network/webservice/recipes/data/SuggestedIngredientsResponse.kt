/*
 * Wraps a list of Ingredient values that has no default and must be passed.
 */
package com.zalravia.network.webservice.recipes.data

data class SuggestedIngredientsResponse(
    val ingredients: List<Ingredient>
)
