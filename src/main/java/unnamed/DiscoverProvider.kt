package unnamed

import com.zalravia.core.data.model.discovery.TiledItem
import kotlinx.coroutines.flow.Flow

/**
 * The discovery tab's lists (the backend's tiled lists with the recently viewed row). Written from
 * its implementation discovery/domain/DiscoverProviderImpl and the discovery view model (which
 * named it DiscoveryRepository).
 */
interface DiscoverProvider {
    suspend fun getDiscoveryTabData(shouldRefresh: Boolean): Flow<List<TiledItem>>
}
