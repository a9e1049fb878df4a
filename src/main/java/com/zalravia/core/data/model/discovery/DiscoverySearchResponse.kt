/*
 * Groups search hits into four categories; each list may be null, which is distinct from empty.
 */
package com.zalravia.core.data.model.discovery

data class DiscoverySearchResponse(
    val ingredients: List<DiscoverySearchItem>?,
    val recipes: List<DiscoverySearchItem>?,
    val tags: List<DiscoverySearchItem>?,
    val themes: List<DiscoverySearchItem>?
)
