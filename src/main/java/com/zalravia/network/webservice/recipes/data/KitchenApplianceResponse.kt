/*
 * Carries one appliance's title, optional image, product link and notes, each defaulting to empty
 * or null.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.ProductImage

data class KitchenApplianceResponse(
    var title: String = "",
    var image: ProductImage? = null,
    var productUrl: String = "",
    var notes: List<String> = emptyList()
)
