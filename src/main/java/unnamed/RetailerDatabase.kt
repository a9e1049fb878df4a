package unnamed

import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.Store
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow

/**
 * The retailers and their stores kept in the realm.
 */
interface RetailerDatabase {
    fun getStores(): Flow<RealmResults<Store>>

    fun getFirstStore(): Store?

    fun getFirstRetailerId(): String?

    fun findRetailer(retailerId: String): Retailer?

    fun findClosestStore(retailerId: String): Store?

    fun findStoreByUuid(uuid: String): Store?

    fun getRetailersByCountry(country: String): List<Retailer>

    /** Stores the given stores and flags exactly those whose uuid is in closestIds as closest. */
    fun setClosestStores(stores: List<Store>, closestIds: List<String>)

    fun getLocatedStores(retailerId: String): List<Store>

    fun getClosestStores(): RealmResults<Store>

    fun getStoresByRetailerIds(retailerIds: List<String>): RealmResults<Store>

    fun getStoresByOwner(ownerId: String): RealmResults<Store>
}
