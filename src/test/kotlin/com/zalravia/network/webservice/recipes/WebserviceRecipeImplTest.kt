/*
 * Downloads recipes from the stub backend through WebserviceRecipeImpl, by id or uid, and reads
 * its daily feed. It also runs a term search through WebserviceDiscoveryImpl on the same
 * repository. Each test loads the local user first. Results are unwrapped by casting to their
 * Success types, so an error result fails the test with a cast exception.
 */
package com.zalravia.network.webservice.recipes

import com.zalravia.network.webservice.StubBackendRule
import com.zalravia.network.webservice.mealplanner.discovery.WebserviceDiscoveryImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.DailyRecipesResult
import unnamed.Query
import unnamed.RealmUserRepository
import unnamed.RecipeResult
import unnamed.SearchResult

/** Recipes downloaded and searched through the app's webservices and HTTP clients, from the stub backend. */
@RunWith(RobolectricTestRunner::class)
class WebserviceRecipeImplTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    private val users by lazy { RealmUserRepository(realm.source) }

    @Test
    fun recipesAreDownloadedByIdAndUidAndFoundBySearch() = runBlocking {
        users.get()
        val recipes = WebserviceRecipeImpl(users)

        val byId = recipes.getRecipes(ids = listOf("r3", "r1"), hasIngredients = true) as RecipeResult.Success
        // Titles come in the order the ids were asked, r3 before r1, not sorted by id.
        assertEquals(listOf("Peanut butter banana oats", "Garlic tomato spaghetti"), byId.recipes.map { it.title })
        // hasIngredients = true brings the ingredients with each recipe.
        assertEquals(true, byId.recipes.first().ingredients.isNotEmpty())
        val byUid = recipes.getRecipes(uids = listOf("1005"), hasIngredients = false) as RecipeResult.Success
        assertEquals(listOf("r5"), byUid.recipes.map { it.id })
        // With hasIngredients = false, the recipe found by uid is marked as not a full object.
        assertEquals(false, byUid.recipes.single().fullObject)

        val found = WebserviceDiscoveryImpl(users).searchDiscovery(Query(type = "term", value = "tomato"), 1) as SearchResult.Success
        // Sorted before comparing, so only which recipes match tomato is checked, not their order.
        assertEquals(listOf("r1", "r5"), found.response.recipes.map { it.id }.sorted())
    }

    @Test
    fun theDailyFeedFollowsTheRecipeFilter() = runBlocking {
        users.get()
        val recipes = WebserviceRecipeImpl(users)
        suspend fun daily(filter: String) =
            (recipes.getDiscoveryRecipes("DE", filter, false, false, false) as DailyRecipesResult.Success).recipes.map { it.id }.sorted()

        assertEquals(listOf("r1", "r2", "r3", "r4", "r5"), daily("none"))
        // The veggie filter leaves out r4, while none keeps all five.
        assertEquals(listOf("r1", "r2", "r3", "r5"), daily("veggie"))
    }

    @Test
    fun unknownIdsGiveNoRecipesAndNoIdsAnError() = runBlocking {
        users.get()
        val recipes = WebserviceRecipeImpl(users)
        // Ids the server does not know give Success with an empty list.
        assertEquals(emptyList<String>(), (recipes.getRecipes(ids = listOf("nope"), hasIngredients = true) as RecipeResult.Success).recipes)
        // With neither ids nor uids, the call returns RecipeResult.Error and no list.
        assertEquals(RecipeResult.Error, recipes.getRecipes(hasIngredients = true))
    }
}
