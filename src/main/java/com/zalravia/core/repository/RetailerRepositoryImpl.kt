/*
 * Reads retailers and stores from a local database and refreshes them from web services. Reads are
 * direct delegations to retailerDatabase. Suspend methods run their network calls and writes on
 * the injected dispatcher, then write the results to retailerDatabase or userDatabase. Both store
 * fetches go through persistStoresByUuid. resolveRetailerId compares the user's saved location
 * with the stored store locations.
 */
package com.zalravia.core.repository

import android.location.Location

import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.Store

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

import unnamed.KeyPathProvider
import unnamed.RetailerDatabase
import unnamed.RetailerRepository
import unnamed.StoresResult
import unnamed.UserDatabaseProvider
import unnamed.WebserviceStores

internal class RetailerRepositoryImpl(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val retailerDatabase: RetailerDatabase,
    private val webserviceRetailers: KeyPathProvider,
    private val webserviceStores: WebserviceStores,
    private val userDatabase: UserDatabaseProvider,
) : RetailerRepository {

    override fun storeUpdates(): Flow<List<Store>> {
        return retailerDatabase.getStores()
    }

    override fun getClosestStore(): Store? {
        return retailerDatabase.getFirstStore()
    }

    override fun getClosestStoreUuid(): String {
        // Returns an empty string, not null, when the database has no first retailer id.
        return retailerDatabase.getFirstRetailerId() ?: ""
    }

    /**
     * Gives null when loadKeyPaths returns null, and otherwise whatever setOnlineRetailers
     * returns.
     */
    override suspend fun refreshRetailers(): Unit? {
        return withContext(dispatcher) {
            val retailers = webserviceRetailers.loadKeyPaths()

            if (retailers != null) {
                userDatabase.setOnlineRetailers(retailers)
            } else {
                null
            }
        }
    }

    override fun getRetailer(retailerId: String): Retailer? {
        return retailerDatabase.findRetailer(retailerId)
    }

    override fun getStore(retailerId: String): Store? {
        return retailerDatabase.findClosestStore(retailerId)
    }

    override fun getStoreByUuid(uuid: String): Store? {
        return retailerDatabase.findStoreByUuid(uuid)
    }

    override fun getRetailers(country: String): List<Retailer> {
        return retailerDatabase.getRetailersByCountry(country)
    }

    override fun getStores(ownerId: String): List<Store> {
        return retailerDatabase.getStoresByOwner(ownerId)
    }

    override suspend fun findClosestStores(
        location: Location,
        callback: ((Boolean) -> Unit)?,
    ) {
        withContext(dispatcher) {
            // Longitude is passed before latitude in this call.
            val result = webserviceStores.getClosestStores(location.longitude, location.latitude)
            // On any non-success result nothing is stored and the callback is passed false.
            if (result is StoresResult.Success) {
                persistStoresByUuid(result.stores, true)
                // The location is saved only after the stores are persisted, and only on success.
                // resolveRetailerId later measures distances from this saved user location.
                userDatabase.setLocation(location)
                callback?.invoke(true)
            } else {
                callback?.invoke(false)
            }
        }
    }

    override suspend fun updateStores(retailerId: String): Boolean {
        return withContext(dispatcher) {
            when (val result = webserviceStores.getStoresByOwner(retailerId)) {
                is StoresResult.Success -> {
                    // With false, the uuids already flagged closest are kept, so an owner refresh
                    // does not move the closest flag.
                    persistStoresByUuid(result.stores, false)
                    true
                }
                else -> false
            }
        }
    }

    override suspend fun resolveRetailerId(storeIds: List<String>): String {
        return withContext(dispatcher) {
            // Starting at Float.MAX_VALUE means the first store compared replaces it.
            var minimumDistance = Float.MAX_VALUE
            var closestStore = ""

            userDatabase.get().also { user ->
                retailerDatabase.getStoresByRetailerIds(storeIds).forEach { store ->
                    val distance = user.location.distanceTo(store.location)

                    // The comparison is strict, so on equal distances the earlier store in
                    // iteration order is kept.
                    if (distance < minimumDistance) {
                        minimumDistance = distance
                        // The result is the store's ownerId, not its uuid.
                        closestStore = store.ownerId
                    }
                }
            }

            // No store matched by distance: fall back to one of the given ids
            if (closestStore.isEmpty() && storeIds.isNotEmpty()) {
                // For example, with ids ["a", "b"] and no store found, the result is "b". With an
                // empty list, the result stays "".
                closestStore = storeIds.last()
            }

            closestStore
        }
    }

    override fun getStoresByRetailer(retailerId: String): List<Store> {
        return retailerDatabase.getLocatedStores(retailerId)
    }

    private fun persistStoresByUuid(stores: List<Store>, updateClosest: Boolean) {
        // For a closest-store refresh the id list is the fetched stores' uuids. Otherwise it is
        // the uuids of the stores already flagged closest, read before setClosestStores runs.
        val storeIds: List<String> = if (updateClosest) {
            stores.map { it.uuid }
        } else {
            retailerDatabase.getClosestStores().map { it.uuid }
        }
        // When updateClosest is true, every fetched uuid is passed. For example, stores with uuids
        // u1 and u2 give the list [u1, u2].
        retailerDatabase.setClosestStores(stores, storeIds)
    }
}
