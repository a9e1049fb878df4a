/*
 * Holds a discovery tile whose list type is a DiscoveryListType and whose recipes are Recipe
 * objects.
 */
package com.zalravia.core.data.model.discovery

import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.Recipe

data class TiledItem(
    val id: String? = null,
    val listType: DiscoveryListType,
    val title: String,
    val displayTitle: String,
    val previewImage: Image? = null,
    val recipes: List<Recipe>
)
