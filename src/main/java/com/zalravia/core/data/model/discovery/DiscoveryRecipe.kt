/*
 * Holds a mutable discovery recipe; the three image fields default to empty and accept null.
 */
package com.zalravia.core.data.model.discovery

data class DiscoveryRecipe(
    var id: String,
    var cover: String? = "",
    var favImage: String? = "",
    var lastStepImage: String? = "",
    var title: String,
    var rtype: String,
    var cookingTime: Int,
    var preparationTime: Int,
    var gdocs: String,
)
