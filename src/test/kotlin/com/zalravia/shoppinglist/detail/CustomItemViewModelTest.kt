/*
 * Builds CustomItemViewModel from AppRepositories' analytics, recipe and user repositories, and
 * takes one ingredient tag through search, pick and add. A single observeForever observer appends
 * every action to seen. The helper after records how many actions were already seen, runs the
 * call, then idles the main looper until the expected number arrive or five seconds pass, and
 * returns only the new ones. Ingredient tags are fetched into the store before the model is built.
 */
package com.zalravia.shoppinglist.detail

import android.os.Looper
import com.zalravia.app.zalravia.repository.AppRepositories
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shopping list's item search and entry: ingredient tags from the stub backend, picked, measured and added. */
@RunWith(RobolectricTestRunner::class)
class CustomItemViewModelTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private fun viewModel() = app.kept { CustomItemViewModel(app.analytics, app.recipeRepository, app.userRepository) }

    /** Every action the screen observed, in order (one observer, as the screen has). */
    private val seen = mutableListOf<ShoppingListDetailAction>()

    /** Runs [action] and returns the actions it brought, once [count] arrived (or 5 s passed). */
    private fun after(count: Int, action: () -> Unit): List<ShoppingListDetailAction> {
        // Taking the size before action() keeps any action posted during the call itself in the
        // result.
        val from = seen.size
        action()
        val end = System.currentTimeMillis() + 5_000
        // Each pass idles the main looper so posted LiveData values reach the observer, and the 20
        // ms sleep gives background work time; on timeout the returned list is simply shorter, and
        // the caller's single() or equality check fails.
        while (seen.size < from + count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return seen.drop(from)
    }

    @Test
    fun aSearchedTagIsPickedMeasuredAndAddedAsACustomItem() {
        runBlocking { app.users.get(); app.recipeRepository.fetchIngredientTags() }
        val model = viewModel()
        model.actions.observeForever { seen.add(it) }

        // The upper-case query "POT" must still yield the lower-case tag potato, and only it.
        val found = after(1) { model.search("POT") }.single() as ShoppingListDetailAction.ItemFound
        assertEquals(listOf("t_i11" to "potato"), found.items.map { it.id to it.title })

        val picked = after(1) { model.onClickItem("t_i11", "potato", null) }.single() as ShoppingListDetailAction.ItemSelected
        assertEquals(listOf("1 x", "2 x", "3 x", "4 x", "5 x"), picked.measures.map { it.title })

        // Two actions are expected: the custom item, whose text after the name becomes the measure
        // "1,5 kg", and then the undo offer.
        val added = after(2) { model.addItemClicked("potato 1,5 kg") }
        assertEquals(
            listOf(ShoppingListDetailAction.AddCustomItem("t_i11", "potato", "1,5 kg"), ShoppingListDetailAction.ShowUndoItemAdded("t_i11", "1,5 kg")),
            added
        )
    }
}
