/*
 * Searches stores on the stub backend through WebserviceStoresImpl, by location and by owner, and
 * unwraps results by casting to StoresResult.Success.
 */
package com.zalravia.network.webservice.stores

import com.zalravia.network.webservice.StubBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.RealmUserRepository
import unnamed.StoresResult

/** Store search through WebserviceStoresImpl and the app's store client. */
@RunWith(RobolectricTestRunner::class)
class WebserviceStoresImplTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    private val users by lazy { RealmUserRepository(realm.source) }

    @Test
    fun theClosestStoresAndAnOwnersStoresAreFound() = runBlocking {
        users.get()
        val stores = WebserviceStoresImpl(users)

        val closest = (stores.getClosestStores(longitude = 13.3850, latitude = 52.5310) as StoresResult.Success).stores
        // st1 comes first in the results for these coordinates.
        assertEquals("st1", closest.first().uuid)
        // The two lists are equal only when no owner id repeats, so the closest results hold at
        // most one store per owner.
        assertEquals(closest.map { it.ownerId }.distinct(), closest.map { it.ownerId })

        val grocer = (stores.getStoresByOwner("grocer") as StoresResult.Success).stores
        assertEquals(listOf("grocer"), grocer.map { it.ownerId }.distinct())
        // An owner with no stores gives Failure, not an empty Success.
        assertEquals(StoresResult.Failure, stores.getStoresByOwner("no-such-owner"))
    }
}
