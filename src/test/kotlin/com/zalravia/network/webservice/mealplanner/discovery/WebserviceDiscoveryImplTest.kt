/*
 * Reads discovery content from the stub backend through WebserviceDiscoveryImpl: the tiled lists,
 * one list by type and id, and a term search. Each test loads the local user and clears its food
 * preferences first. That way only the diet the third test sets filters the search.
 */
package com.zalravia.network.webservice.mealplanner.discovery

import com.zalravia.network.webservice.StubBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.stubs.backend.SeedList
import io.realm.kotlin.ext.realmListOf
import unnamed.AppRealmRule
import unnamed.Query
import unnamed.RealmUserRepository
import unnamed.SearchResult

/** The discovery screen's tiles through WebserviceDiscoveryImpl and the app's discovery client. */
@RunWith(RobolectricTestRunner::class)
class WebserviceDiscoveryImplTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    private val users by lazy { RealmUserRepository(realm.source) }

    @Test
    fun theScreenListsItsTilesAndOneTileItsRecipes() = runBlocking {
        users.get()
        users.clearFoodPreferences()
        val discovery = WebserviceDiscoveryImpl(users)

        val tiles = discovery.getTiledItems(favoriteIds = null)
        // Only the first two tiles are pinned, in this order; any tiles after them are not
        // checked.
        assertEquals(listOf("quick", "cosy"), tiles.map { it.id }.take(2))
        // The first tile's recipes are compared in order: r1, r3, r5.
        assertEquals(listOf("r1", "r3", "r5"), tiles.first().recipes.map { it.id })

        // favoriteIds is passed here, but the assertion checks only the titles, in list order.
        val cosy = discovery.getTiledItem("curated", "cosy", favoriteIds = listOf("r2"))!!
        assertEquals(listOf("Chickpea coconut curry", "Tomato potato soup"), cosy.recipes.map { it.title })

        // An unknown list id gives null, not an exception.
        assertNull(discovery.getTiledItem("curated", "no-such-list", favoriteIds = null))
    }

    @Test
    fun aListOfATypeTheAppDoesNotKnowIsLeftOutAndTheOthersStay() = runBlocking {
        users.get()
        users.clearFoodPreferences()
        (server.backend.data.seed.discoveryLists as MutableList<SeedList>)
            .add(SeedList(id = "new", listType = "seasonal", title = "New", recipeIds = listOf("r1")))

        // The seed now also holds a list of type seasonal. It is missing from the tiles, while
        // quick and cosy keep the first two places.
        val tiles = WebserviceDiscoveryImpl(users).getTiledItems(favoriteIds = null)
        assertEquals(listOf("quick", "cosy"), tiles.map { it.id }.take(2))
        assertFalse(tiles.any { it.id == "new" })
    }

    @Test
    fun theUsersDietNarrowsTheDiscoverySearch() = runBlocking {
        users.get()
        users.clearFoodPreferences()
        val discovery = WebserviceDiscoveryImpl(users)
        // Sorted ids, so the check does not depend on the order of the search results.
        suspend fun potatoRecipes() =
            (discovery.searchDiscovery(Query(type = "term", value = "potato"), 1) as SearchResult.Success).response.recipes.map { it.id }.sorted()

        assertEquals(listOf("r4", "r5"), potatoRecipes())
        users.setFoodPreferences(realmListOf(FoodPreference().apply { tag = "rt:diet_high_protein"; type = "diets" }))
        // With a high-protein diet among the preferences, the same potato search drops r5 and
        // keeps r4.
        assertEquals(listOf("r4"), potatoRecipes())
    }
}
