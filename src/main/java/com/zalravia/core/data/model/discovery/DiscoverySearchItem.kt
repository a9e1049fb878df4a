/*
 * Describes one search hit; the image and recipe count are optional and default to null.
 */
package com.zalravia.core.data.model.discovery

import com.zalravia.core.data.model.Image

data class DiscoverySearchItem(
    val id: String,
    val image: Image? = null,
    val numberOfRecipes: Int? = null,
    val title: String
)
