/*
 * Downloads the daily recipes and one recipe by id from the stub backend. It checks that they land
 * in the local recipe store and that the user records the fetch time. The test depends on the
 * backend serving a recipe "r2" with ingredients.
 */
package com.zalravia.app.zalravia.repository

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Recipes downloaded from the stub backend through RecipeRepositoryImpl and read back from the cache. */
@RunWith(RobolectricTestRunner::class)
class RecipeRepositoryImplTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun theDailiesAndASingleRecipeAreDownloadedIntoTheCache() = runBlocking {
        app.users.get()
        assertTrue(app.recipeRepository.downloadRecipes())
        assertTrue(app.recipes.getCurrentRecipesBySpecial(false).isNotEmpty())
        // A nonzero lastDailyFetch shows that downloadRecipes stamped the stored user.
        assertNotEquals(0L, app.users.get().lastDailyFetch)

        val recipe = app.recipeRepository.fetchRecipe("r2", forceNotify = true)!!
        assertEquals("r2", recipe.id)
        assertTrue(recipe.ingredients.isNotEmpty())
        // getRecipesByIds returns the recipe just fetched, read from the cache by its id.
        assertEquals(listOf("r2"), app.recipeRepository.getRecipesByIds(listOf("r2")).map { it.id })
    }
}
