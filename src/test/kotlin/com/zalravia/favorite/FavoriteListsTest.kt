/*
 * Runs two favorites view models on AppRepositories, which supplies the app's repositories and the
 * rule chain they need against the stub backend. Each test signs up first and builds its view
 * model through app.kept. It then calls view model methods and uses awaitMain to poll until state
 * or stored data changes, since that work finishes asynchronously. The first test follows a
 * collection through adding a recipe, renaming and removing a recipe. The second turns a favorite
 * recipe with a portion count into the items of a new shopping list.
 */
package com.zalravia.favorite

import com.zalravia.app.zalravia.repository.awaitMain
import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.presentation.NavigationController
import com.zalravia.favorite.collection.CollectionViewModel
import com.zalravia.favorite.favorite.FavoritesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The favorites' collection screen and the favorites screen's shopping list, on the app's repositories and the stub backend. */
@RunWith(RobolectricTestRunner::class)
class FavoriteListsTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Built as a field so its rule chain can be handed to JUnit below; the same instance then
     * serves every repository in the test.
     */
    private val app = AppRepositories()

    /**
     * The chain fixes the order in which the repositories' rules start and finish.
     */
    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun aCollectionTakesRecipesIsRenamedAndLosesTheUnselectedOnes() {
        runBlocking { app.signUp("cook@example.com", "secret1") }
        // createCollection returns the new id or null, and !! turns a null into an immediate
        // failure.
        val id = runBlocking { app.favoriteRepository.createCollection("Weeknights", arrayOf("r1"), false) }!!
        val viewModel = app.kept {
            CollectionViewModel(
            id, null, null, false, NavigationController(), app.favoriteRepository, app.mealPlannerRepository,
            app.recipeRepository, app.shoppingListRepository, app.subscriptionRepository, app.tracking, app.userRepository
            )
        }
        // Loads the collection into the view model before any recipe is added.
        viewModel.getCollection()

        // The add completes asynchronously, so the set is compared only once both ids are present.
        viewModel.addRecipesToCollection(arrayOf("r3"), AppSection.COLLECTION)
        awaitMain { viewModel.getRecipeIds().containsAll(listOf("r1", "r3")) }
        assertEquals(setOf("r1", "r3"), viewModel.getRecipeIds().toSet())

        // Rename and remove are issued back to back and awaited together: the condition needs both
        // the new id list and the new name in the Data state.
        viewModel.renameCollection("Sundays")
        // The selected recipes are the ones taken out.
        viewModel.removeRecipesFromCollection(listOf("r3"))
        awaitMain { viewModel.getRecipeIds() == listOf("r1") && (viewModel.state.value as? CollectionViewModel.State.Data)?.collection?.name == "Sundays" }
        val collection = (viewModel.state.value as CollectionViewModel.State.Data).collection
        assertEquals("Sundays", collection.name)
        assertEquals(listOf("r1"), collection.recipeIds.toList())
    }

    @Test
    fun selectedFavoritesPutTheirIngredientsOnANewList() {
        runBlocking { app.signUp("cook@example.com", "secret1") }
        val viewModel = app.kept {
            FavoritesViewModel(
            navigationController = NavigationController(), analytics = app.analytics,
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(app.context),
            favoriteRepository = app.favoriteRepository, mealPlannerRepository = app.mealPlannerRepository,
            recipeRepository = app.recipeRepository, shoppingListRepository = app.shoppingListRepository,
            subscriptionRepository = app.subscriptionRepository, tracking = app.tracking, userRepository = app.userRepository
            )
        }
        // The recipe is fetched before getRecipes is called, and single() requires exactly one
        // recipe back.
        runBlocking { app.recipeRepository.fetchRecipes(listOf("r1"), true) }
        val recipe = viewModel.getRecipes(listOf("r1")).single()
        // With no ingredients, the item comparison below would pass without checking anything.
        assertTrue(recipe.ingredients.isNotEmpty())

        // createShoppingList returns the new cart or null. Its updateDate is kept to tell when the
        // add has finished.
        val cart = viewModel.createShoppingList("Market")!!
        val created = cart.updateDate
        // The pause lets the clock move past the creation date, so the later comparison can see a
        // newer updateDate.
        Thread.sleep(5)
        // Each pair is a recipe and its portion count, 4 here.
        viewModel.addRecipesToCart(cart, listOf(recipe to 4))
        // Ingredients without an ingredient id are left out of the expected set.
        val expected = recipe.ingredients.mapNotNull { it.ingredient?.id }.toSet()
        // The list's date is set last, once every item is in.
        awaitMain { runBlocking { app.shoppingListRepository.getCart(cart.firebaseId)!!.updateDate > created } }

        // Each item keeps the recipe it came from and the portion count it was added with.
        val items = runBlocking { app.shoppingListRepository.getCart(cart.firebaseId)!!.items }
        assertEquals(expected, items.map { it.ingredientId }.toSet())
        assertTrue(items.all { it.recipeId == "r1" && it.recipePortionCount == 4 })
    }
}
