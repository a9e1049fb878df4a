/*
 * Wraps the ordered list of tiled items a discovery response returns.
 */
package com.zalravia.core.data.model.discovery

data class DiscoveryResponse(
    val lists: List<TiledItemResponse>,
)
