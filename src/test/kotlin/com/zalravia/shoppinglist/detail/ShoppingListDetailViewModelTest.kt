/*
 * Gets ShoppingListDetailViewModel from Koin with the list id as its parameter, after storing a
 * list holding the given recipes' ingredients. Every UpdateAdapter event from the model's state
 * LiveData is collected into updates. The tests read the newest update and split it into unchecked
 * ingredient rows and the checked section. Each call on the model is followed by polling the main
 * thread, either for a published state or for the stored cart.
 */
package com.zalravia.shoppinglist.detail

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.awaitMainOrFail
import com.zalravia.app.zalravia.repository.AppRepositories
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import unnamed.BaseShoppingListDetailAdapter.Item

/**
 * The shopping-list detail's view model as MyApp's Koin hands it to the screen (the list id its
 * parameter), on the app's realm and the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingListDetailViewModelTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Filled by the observer set in openList, with the newest event last.
     */
    private val updates = mutableListOf<DetailEvent.UpdateAdapter>()

    private fun openList(recipeIds: List<String>): Pair<String, ShoppingListDetailViewModel> {
        val id = runBlocking {
            app.users.get()
            app.recipeRepository.fetchRecipes(recipeIds, true)
            val id = app.shoppingListRepository.createShoppingList("Week")
            app.shoppingListRepository.addRecipesToCart(id, recipeIds, null)
            id
        }
        // parametersOf(id) passes the list id to Koin's definition of the model.
        val model = app.kept { GlobalContext.get().get<ShoppingListDetailViewModel> { parametersOf(id) } }
        // Only UpdateAdapter events are kept; the other DetailEvent values are ignored.
        model.state.observeForever { if (it is DetailEvent.UpdateAdapter) updates.add(it) }
        return id to model
    }

    private fun ingredientIds(update: DetailEvent.UpdateAdapter) = update.items.filterIsInstance<Item.IngredientItem>().map { it.id }
    /**
     * Checked items sit inside CheckedIngredientsItem groups, so the groups are flattened before
     * their ids are read.
     */
    private fun checkedIds(update: DetailEvent.UpdateAdapter) =
        update.items.filterIsInstance<Item.CheckedIngredientsItem>().flatMap { it.ingredients }.map { it.id }

    @Test
    fun aCheckedItemMovesToTheCheckedSectionAndStaysCheckedInTheStore() {
        val (id, model) = openList(listOf("r1"))
        model.updateCartAndTabs()
        // This rebuild and the store listener's first one each publish; both read the cart before the toggle.
        awaitMainOrFail { updates.size >= 2 }
        // Sorted, because only r1's four ingredient ids matter here, not the order the rows show
        // them in.
        assertEquals(listOf("i1", "i2", "i3", "i4"), ingredientIds(updates.last()).sorted())

        // The wait below ends only once the newest update's checked section holds exactly i2.
        model.toggleIngredientCheck("i2", true, false, "")
        awaitMain { updates.isNotEmpty() && checkedIds(updates.last()) == listOf("i2") }

        assertEquals(listOf("i2"), checkedIds(updates.last()))
        assertTrue("i2" !in ingredientIds(updates.last()))
        // The store is read after the view state, showing the check was written and not only
        // displayed.
        val stored = runBlocking { app.shoppingListRepository.getCart(id) }!!.items.filter { it.checked }.map { it.ingredientId }
        assertEquals(listOf("i2"), stored)
    }

    @Test
    fun aDeletedRecipeLeavesTheListAndUndoPutsItsItemsBack() {
        val (id, model) = openList(listOf("r1"))
        fun stored() = runBlocking { app.shoppingListRepository.getCart(id) }!!.items.map { it.ingredientId }.sorted()
        model.updateCartAndTabs()
        // Waiting for a first publish makes sure the model has loaded the cart before the recipe
        // is deleted.
        awaitMain { updates.isNotEmpty() }

        // Removing r1 takes off every item it brought, leaving the stored list empty.
        model.deleteCartRecipe("r1", "")
        awaitMain { stored().isEmpty() }
        assertEquals(emptyList<String>(), stored())

        model.undoDelete()
        // Undo must restore all four of r1's items, first checked by count and then by id.
        awaitMain { stored().size == 4 }
        assertEquals(listOf("i1", "i2", "i3", "i4"), stored())
    }

    @Test
    fun aColourChangeIsShownInTheNewColour() {
        // An empty list is enough here, since only the colour event is watched.
        val id = runBlocking { app.users.get(); app.shoppingListRepository.createShoppingList("Week") }
        val model = app.kept { GlobalContext.get().get<ShoppingListDetailViewModel> { parametersOf(id) } }
        // The screen's single observer sees every event.
        val colours = mutableListOf<DetailEvent.UpdateThemeColor>()
        model.state.observeForever { if (it is DetailEvent.UpdateThemeColor) colours.add(it) }
        model.onColorChanged("#00ff00")
        awaitMainOrFail { colours.isNotEmpty() }
        // The expected value is the parsed colour int, so the event carries an int rather than the
        // hex string.
        assertEquals(android.graphics.Color.parseColor("#00ff00"), colours.last().color)
    }
}
