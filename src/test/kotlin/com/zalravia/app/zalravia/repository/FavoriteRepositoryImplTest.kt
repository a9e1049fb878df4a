/*
 * Tests FavoriteRepositoryImpl on the shared AppRepositories harness. Each test first creates the
 * local user through users.get(), then drives the repository and checks the results against the
 * favorite database and the repository's own counters. The rule chain opens the realm and the stub
 * backend around every test. stopKoin in the @After ends the global Koin context, so the next test
 * starts without one.
 */
package com.zalravia.app.zalravia.repository

import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Favorites and collections through FavoriteRepositoryImpl on the app's favorite database. */
@RunWith(RobolectricTestRunner::class)
class FavoriteRepositoryImplTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * A new harness for each test instance. Its lazy repositories are built on first use and all
     * share the one realm and user store.
     */
    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * A bare recipe with only an id and a title, which is enough for the favorite calls below.
     */
    private fun recipe(id: String) = Recipe().apply { this.id = id; title = "Soup $id" }

    @Test
    fun aFavoriteIsStoredAndTheLimitFollowsTheUsersSlots() = runBlocking {
        // users.get() runs first so that a stored user exists before its favorite slots are set.
        app.users.get()
        app.users.setFavSpace(2)
        app.favoriteRepository.addFavorite(recipe("r1"))

        assertTrue(app.favorites.isFavorite("r1"))
        assertEquals(1, app.favoriteRepository.getFavoriteCount())
        // With 2 slots, the argument is read as a favorite count and checked against the slots: 1
        // stays under the limit and 2 reaches it.
        assertFalse(app.favoriteRepository.isFavoritesLimitReached(1))
        assertTrue(app.favoriteRepository.isFavoritesLimitReached(2))

        // -1 slots is unlimited
        app.users.setFavSpace(-1)
        assertFalse(app.favoriteRepository.isFavoritesLimitReached(100))
    }

    @Test
    fun aRemovedFavoriteMovesToTheDeletedListAndCookedMovesOutOfWantCook() = runBlocking {
        app.users.get()
        // Creates the "wantCook", "cooked" and "deleted" collections. The assertions below read
        // them with !!, which would throw if one were missing.
        app.favorites.createDefaultCollections()
        app.favoriteRepository.addFavorite(recipe("r1"))
        app.favoriteRepository.addRecipesToCollection("wantCook", listOf("r1"), AppSection.MEALPLAN)

        // Logged out: the local change is made and the server is not asked.
        assertFalse(app.favoriteRepository.toggleFavorite(recipe("r1"), AppSection.MEALPLAN))
        // Toggling an existing favorite returned false. The recipe now sits in "cooked", and
        // "wantCook" is left empty.
        assertEquals(listOf("r1"), app.favorites.getCollection("cooked")!!.recipeIds.toList())
        assertEquals(emptyList<String>(), app.favorites.getCollection("wantCook")!!.recipeIds.toList())

        app.favoriteRepository.removeFavorites(listOf("r1"))
        assertFalse(app.favorites.isFavorite("r1"))
        // Removing a favorite clears it from the database and records its id in "deleted".
        assertEquals(listOf("r1"), app.favorites.getCollection("deleted")!!.recipeIds.toList())
        // An unknown collection id gives null as the flow's first value instead of throwing.
        assertNull(app.favoriteRepository.observeCollection("no-such-list").first())
    }
}
