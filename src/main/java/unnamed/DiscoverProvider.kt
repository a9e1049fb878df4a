package unnamed

import com.zalravia.core.data.model.discovery.TiledItem
import kotlinx.coroutines.flow.Flow

/**
 * The discovery tab's lists (the backend's tiled lists with the recently viewed row). Implemented by
 * discovery/domain/DiscoverProviderImpl, used by the discovery view model (which
 * names it DiscoveryRepository).
 */
interface DiscoverProvider {
    suspend fun getDiscoveryTabData(shouldRefresh: Boolean): Flow<List<TiledItem>>
}
