/*
 * Groups a title with a list of Item suggestions, both empty by default.
 */
package com.zalravia.core.data.model

data class IngredientSuggestionList(
    val title: String = "",
    val ingredientSuggestions: List<Item> = listOf()
)
