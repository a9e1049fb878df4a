/*
 * Holds one recipe's fields; each property has a default, so an instance needs no constructor
 * arguments.
 */
package com.zalravia.core.data.model.favorite

data class MatchGameRecipe(
    var id: String = "",
    var rtype: String = "",
    var title: String = "",
    var cookingTime: Int = 0,
    var preparationTime: Int = 0,
    var imageUrl: String = "",
    var gdocs: String = "",
    var activeTags: List<String> = emptyList()
)
