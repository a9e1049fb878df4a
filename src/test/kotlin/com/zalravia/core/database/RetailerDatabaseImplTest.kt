/*
 * Writes stores through RetailerDatabaseImpl on the realm opened by AppRealmRule and reads them
 * back through its lookups. It checks which stores are flagged closest and which count as located.
 */
package com.zalravia.core.database

import com.zalravia.core.data.model.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import unnamed.AppRealmRule

/** Stores written and read through the app's retailer database on the realm the app opens. */
class RetailerDatabaseImplTest {

    @get:Rule
    val realm = AppRealmRule()

    /**
     * Lazy, so realm.source is read only inside a test, after the rule has run.
     */
    private val database by lazy { RetailerDatabaseImpl(realm.source) }

    private fun store(uuid: String, owner: String, latitude: String = "52.5") = Store().apply {
        this.uuid = uuid
        ownerId = owner
        this.latitude = latitude
        longitude = "13.4"
    }

    @Test
    fun closestStoresAreFlaggedFromTheIdsOfTheLatestWrite() {
        // Of rewe's stores s1 and s2, only s2 is flagged, so it is rewe's closest store; s3 is
        // edeka's.
        database.setClosestStores(listOf(store("s1", "rewe"), store("s2", "rewe"), store("s3", "edeka")), listOf("s2", "s3"))

        assertEquals("s2", database.findClosestStore("rewe")?.uuid)
        assertEquals(listOf("s2", "s3"), database.getClosestStores().map { it.uuid }.sorted())
        assertEquals(listOf("s3"), database.getStoresByRetailerIds(listOf("edeka")).map { it.uuid })

        database.setClosestStores(emptyList(), emptyList())
        assertNull(database.findClosestStore("rewe"))
        // The empty write drops the flags but keeps the stores: two for rewe plus one for edeka
        // makes 3.
        assertEquals(3, database.getStoresByOwner("rewe").size + database.getStoresByOwner("edeka").size)
    }

    @Test
    fun locatedStoresLeaveOutStoresWithoutCoordinates() {
        database.setClosestStores(listOf(store("s1", "rewe"), store("s2", "rewe", latitude = "")), emptyList())

        assertEquals(listOf("s1"), database.getLocatedStores("rewe").map { it.uuid })
    }
}
