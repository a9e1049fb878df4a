package unnamed

import com.zalravia.core.data.model.discovery.DiscoverySearchResponse
import com.zalravia.core.data.model.discovery.TiledItem

/**
 * Discovery-specific service capabilities.
 */
interface DiscoverService {
    /**
     * Retrieves discovery tiles.
     * @param favoriteIds Favorite recipe IDs.
     * @return List of discovery tiles.
     */
    suspend fun getTiledItems(favoriteIds: List<String>?): List<TiledItem>

    /**
     * Retrieves the full tile data (items) for a specific metadata tile.
     * @param type The type of the tile to retrieve.
     * @param id The specific ID of the tile.
     * @param favoriteIds Favorite recipe IDs.
     * @return A TiledItem containing the full recipe data, or null when the request fails.
     */
    suspend fun getTiledItem(type: String, id: String?, favoriteIds: List<String>?): TiledItem?

    /**
     * Searches for discovery items for the given query.
     */
    suspend fun searchDiscovery(query: Query, page: Int): SearchResult

    /**
     * Searches discovery by term and returns the raw response, or null when the request fails.
     */
    suspend fun searchTerm(term: String): DiscoverySearchResponse?
}
