/*
 * Holds a discovery list in raw form: listType is a plain string, displayTitle may be null,
 * recipes are DiscoveryRecipe values.
 */
package com.zalravia.network.webservice.mealplanner.discovery.data

import com.zalravia.core.data.model.Image

data class TiledItemResponse(
    val id: String? = null,
    val listType: String,
    val title: String,
    val displayTitle: String? = null,
    val previewImage: Image? = null,
    val recipes: List<DiscoveryRecipe>
)
