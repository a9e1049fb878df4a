package com.zalravia.favorite

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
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
import org.robolectric.Shadows.shadowOf
import unnamed.AppRealmRule

/** The favorites' collection screen and the favorites screen's shopping list, on the app's repositories and the stub backend. */
@RunWith(RobolectricTestRunner::class)
class FavoriteListsTest {

    /** Holds the view models as their screen does; cleared after each test, before the realm closes. */
    private val store = ViewModelStore()

    @After
    fun stopApp() {
        store.clear()
        stopKoin()
    }

    private inline fun <reified T : ViewModel> kept(crossinline create: () -> T): T =
        ViewModelProvider(store, viewModelFactory { initializer { create() } })[T::class.java]

    private val realm = AppRealmRule()
    private val app = AppRepositories(realm)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(realm).around(app)

    /** Runs the main looper (the view models' scope) until [done] holds or 10 s have passed. */
    private fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aCollectionTakesRecipesIsRenamedAndLosesTheUnselectedOnes() {
        runBlocking { app.signUp("cook@example.com", "secret1") }
        val id = runBlocking { app.favoriteRepository.createCollection("Weeknights", arrayOf("r1"), false) }!!
        val viewModel = kept {
            CollectionViewModel(
            id, null, null, false, NavigationController(), app.favoriteRepository, app.mealPlannerRepository,
            app.recipeRepository, app.shoppingListRepository, app.subscriptionRepository, app.tracking, app.userRepository
            )
        }
        viewModel.getCollection()

        viewModel.addRecipesToCollection(arrayOf("r3"), AppSection.COLLECTION)
        awaitMain { viewModel.getRecipeIds().containsAll(listOf("r1", "r3")) }
        assertEquals(setOf("r1", "r3"), viewModel.getRecipeIds().toSet())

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
        val viewModel = kept {
            FavoritesViewModel(
            navigationController = NavigationController(), analytics = app.analytics,
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(app.context),
            favoriteRepository = app.favoriteRepository, mealPlannerRepository = app.mealPlannerRepository,
            recipeRepository = app.recipeRepository, shoppingListRepository = app.shoppingListRepository,
            subscriptionRepository = app.subscriptionRepository, tracking = app.tracking, userRepository = app.userRepository
            )
        }
        runBlocking { app.recipeRepository.fetchRecipes(listOf("r1"), true) }
        val recipe = viewModel.getRecipes(listOf("r1")).single()
        assertTrue(recipe.ingredients.isNotEmpty())

        val cart = viewModel.createShoppingList("Market")!!
        val created = cart.updateDate
        Thread.sleep(5)
        viewModel.addRecipesToCart(cart, listOf(recipe to 4))
        val expected = recipe.ingredients.mapNotNull { it.ingredient?.id }.toSet()
        // The list's date is set last, once every item is in.
        awaitMain { runBlocking { app.shoppingListRepository.getCart(cart.firebaseId)!!.updateDate > created } }

        val items = runBlocking { app.shoppingListRepository.getCart(cart.firebaseId)!!.items }
        assertEquals(expected, items.map { it.ingredientId }.toSet())
        assertTrue(items.all { it.recipeId == "r1" && it.recipePortionCount == 4 })
    }
}
