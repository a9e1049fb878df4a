package com.zalravia.core.data.model.discovery

/**
 * Each constant keeps a lowercase string in value, which differs from its uppercase name.
 */
enum class DiscoveryListType(
    val value: String,
) {
    CURATED("curated"),
    AUTOMATED("automated"),
    TOP("top"),
    FREE("free"),
    LATEST("latest"),
    RECOMMENDED("recommended"),
    NO_MORE_BTN("no_more_btn"),
    ;

    companion object {
        /** The constant whose name is [id] in any case, e.g. "latest" gives LATEST; null for an unknown id. */
        fun fromId(id: String): DiscoveryListType? = entries.firstOrNull { it.name == id.uppercase() }
    }
}
