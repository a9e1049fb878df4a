/*
 * Holds a discovery tile with the list type kept as a plain string and the display title optional.
 */
package com.zalravia.core.data.model.discovery

import com.zalravia.core.data.model.Image

data class TiledItemResponse(
    val id: String? = null,
    val listType: String,
    val title: String,
    val displayTitle: String? = null,
    val previewImage: Image? = null,
    val recipes: List<DiscoveryRecipe>
)
