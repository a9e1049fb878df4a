/*
 * Reads retailers and stores from one Realm handle, which the driver supplies when the class is
 * constructed. Most lookups run a query and return either the first match or the whole result,
 * while getStores returns a flow that emits the list again on every change. setClosestStores
 * upserts the given stores in one blocking transaction and then sets the isClosest flag on every
 * stored Store. The queries that filter on isClosest therefore only reflect the most recent call
 * to setClosestStores.
 */
package com.zalravia.core.database

import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.Store
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import unnamed.DatabaseDriver
import unnamed.RetailerDatabase

class RetailerDatabaseImpl(
    realmDatabase: DatabaseDriver
) : RetailerDatabase {

    private val realm: Realm = realmDatabase.getRealm()

    override fun getStores(): Flow<RealmResults<Store>> {
        // asFlow emits a change event each time the results change, and transform re-emits just
        // the current list from each event.
        return realm.query<Store>().find().asFlow().transform { emit(it.list) }
    }

    override fun getFirstStore(): Store? {
        return realm.query<Store>().find().firstOrNull()
    }

    override fun getFirstRetailerId(): String? {
        return realm.query<Retailer>().find().firstOrNull()?.id
    }

    /**
     * retrieves a [Retailer] from the database for a given [retailerId]
     */
    override fun findRetailer(retailerId: String): Retailer? {
        // The escaped dollar keeps Kotlin from interpolating the text, so $0 reaches Realm as a
        // positional argument bound to retailerId.
        return realm.query<Retailer>("id=\$0", retailerId).find().firstOrNull()
    }

    /**
     * retrieves a [Store] from the database for a given [retailerId]
     */
    override fun findClosestStore(retailerId: String): Store? {
        // Only stores of this owner that are flagged isClosest match; if several match, the first
        // is returned.
        return realm.query<Store>("ownerId=\$0 AND isClosest=\$1", retailerId, true)
            .find().firstOrNull()
    }

    /**
     * retrieves a [Store] from the database for a given [uuid]
     */
    override fun findStoreByUuid(uuid: String): Store? {
        return realm.query<Store>("uuid=\$0", uuid).find().firstOrNull()
    }

    override fun getRetailersByCountry(country: String): List<Retailer> {
        return realm.query<Retailer>("country=\$0", country).find().toList()
    }

    override fun setClosestStores(stores: List<Store>, closestIds: List<String>) {
        // writeBlocking holds the calling thread until the transaction commits.
        return realm.writeBlocking {
            writeStores(stores, closestIds)
        }
    }

    override fun getLocatedStores(retailerId: String): List<Store> {
        // The coordinate check runs in memory after the query, dropping stores whose latitude or
        // longitude is an empty string.
        return realm.query<Store>("ownerId=\$0", retailerId)
            .find().filter { it.latitude.isNotEmpty() && it.longitude.isNotEmpty() }
    }

    override fun getClosestStores(): RealmResults<Store> {
        return realm.query<Store>("isClosest=\$0", true).find()
    }

    override fun getStoresByRetailerIds(retailerIds: List<String>): RealmResults<Store> {
        return realm.query<Store>("ownerId IN \$0 AND isClosest=\$1", retailerIds, true).find()
    }

    override fun getStoresByOwner(ownerId: String): RealmResults<Store> {
        return realm.query<Store>("ownerId=\$0", ownerId).find()
    }

    private fun MutableRealm.writeStores(
        stores: List<Store>,
        closestIds: List<String>
    ) {
        stores.forEach {
            // UpdatePolicy.ALL overwrites an existing object with the same primary key rather than
            // failing on the duplicate.
            copyToRealm(
                it, updatePolicy = UpdatePolicy.ALL
            )
        }

        // This query runs inside the transaction, so it also sees the stores just written.
        // findLatest fetches the live copy and returns null if the store is gone.
        query<Store>().find().forEach {
            val store = findLatest(it)
            // The flag is recomputed for stored stores outside the given list too; with closestIds
            // ["a"], store a becomes true and every other store false.
            store?.isClosest = closestIds.contains(store?.uuid)
        }
    }
}
