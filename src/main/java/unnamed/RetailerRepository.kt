package unnamed

import android.location.Location
import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.Store
import kotlinx.coroutines.flow.Flow

/**
 * Retailers and their stores: the closest store to the user, stores per retailer, and the
 * retailers' online ordering key paths.
 */
interface RetailerRepository {
    fun storeUpdates(): Flow<List<Store>>

    fun getClosestStore(): Store?

    /** The closest store's uuid, or an empty string. */
    fun getClosestStoreUuid(): String

    /** Loads the retailers' key paths; null when nothing loaded. */
    suspend fun refreshRetailers(): Unit?

    fun getRetailer(retailerId: String): Retailer?

    fun getStore(retailerId: String): Store?

    fun getStoreByUuid(uuid: String): Store?

    fun getRetailers(country: String): List<Retailer>

    fun getStores(ownerId: String): List<Store>

    suspend fun findClosestStores(location: Location, callback: ((Boolean) -> Unit)?)

    suspend fun updateStores(retailerId: String): Boolean

    /** The owner id of the store closest to the user among [storeIds]. */
    suspend fun resolveRetailerId(storeIds: List<String>): String

    fun getStoresByRetailer(retailerId: String): List<Store>
}
