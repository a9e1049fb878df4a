/*
 * Holds a discovery list as a typed DiscoveryListType with a non-null displayTitle and its Recipe
 * values.
 */
package com.zalravia.network.webservice.mealplanner.discovery.data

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
