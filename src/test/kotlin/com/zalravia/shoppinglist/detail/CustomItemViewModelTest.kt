package com.zalravia.shoppinglist.detail

import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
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
import unnamed.AppRealmRule

/** The shopping list's item search and entry: ingredient tags from the stub backend, picked, measured and added. */
@RunWith(RobolectricTestRunner::class)
class CustomItemViewModelTest {

    private val store = ViewModelStore()

    @After
    fun stopApp() {
        store.clear()
        stopKoin()
    }

    private val realm = AppRealmRule()
    private val app = AppRepositories(realm)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(realm).around(app)

    private fun viewModel() = ViewModelProvider(store, viewModelFactory {
        initializer { CustomItemViewModel(app.analytics, app.recipeRepository, app.userRepository) }
    })[CustomItemViewModel::class.java]

    /** Runs [action] and gathers the actions the screen observes until [count] arrived (or 5 s pass). */
    private fun CustomItemViewModel.after(count: Int, action: () -> Unit): List<ShoppingListDetailAction> {
        val seen = mutableListOf<ShoppingListDetailAction>()
        val observer = object : Observer<ShoppingListDetailAction> {
            override fun onChanged(value: ShoppingListDetailAction) {
                seen.add(value)
            }
        }
        actions.observeForever(observer)
        action()
        val end = System.currentTimeMillis() + 5_000
        while (seen.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        actions.removeObserver(observer)
        return seen
    }

    @Test
    fun aSearchedTagIsPickedMeasuredAndAddedAsACustomItem() {
        runBlocking { app.users.get(); app.recipeRepository.fetchIngredientTags() }
        val model = viewModel()

        val found = model.after(1) { model.search("POT") }.single() as ShoppingListDetailAction.ItemFound
        assertEquals(listOf("i11" to "potato"), found.items.map { it.id to it.title })

        val picked = model.after(1) { model.onClickItem("i11", "potato", null) }.single() as ShoppingListDetailAction.ItemSelected
        assertEquals(listOf("1 x", "2 x", "3 x", "4 x", "5 x"), picked.measures.map { it.title })

        val added = model.after(2) { model.addItemClicked("potato 1,5 kg") }
        assertEquals(
            listOf(ShoppingListDetailAction.AddCustomItem("i11", "potato", "1,5 kg"), ShoppingListDetailAction.ShowUndoItemAdded("i11", "1,5 kg")),
            added
        )
    }
}
