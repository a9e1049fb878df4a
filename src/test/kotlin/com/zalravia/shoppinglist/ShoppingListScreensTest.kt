package com.zalravia.shoppinglist

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.shoppinglist.edit.ShoppingListEditFragment
import com.zalravia.shoppinglist.list.ShoppingListFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The shopping-list tab (ShoppingListBaseFragment) as the app shows it, on MyApp's modules, the
 * app's realm and the stub backend: stored lists come up as rows; with none, the tab opens the
 * edit screen, whose create button stores the first list.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingListScreensTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private fun openTab(): ShoppingListBaseFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ShoppingListBaseFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab
    }

    @Test
    fun theStoredListsComeUpAsRows() {
        runBlocking { app.users.get() }
        runBlocking { app.shoppingListRepository.createShoppingList("Party") }
        val tab = openTab()

        var screen: ShoppingListFragment? = null
        awaitMain { screen = tab.childFragmentManager.fragments.filterIsInstance<ShoppingListFragment>().firstOrNull(); screen?.view != null && (screen!!.binding.recyclerView.adapter?.itemCount ?: 0) > 0 }
        val list = screen!!.binding.recyclerView
        list.layOut()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Party", list.getChildAt(0).findViewById<TextView>(R.id.title)!!.text.toString())
        // The list screen's view model also fetches the day's recipes in the background; let it finish on this realm.
        awaitMain { app.users.get().lastDailyFetch > 0 }
    }

    @Test
    fun anEmptyTabOpensTheEditScreenWhoseCreateButtonStoresTheFirstList() {
        runBlocking { app.users.get() }
        val tab = openTab()

        var edit: ShoppingListEditFragment? = null
        awaitMain { edit = tab.childFragmentManager.fragments.filterIsInstance<ShoppingListEditFragment>().firstOrNull(); edit?.view != null }
        val root = edit!!.requireView()
        awaitMain { root.findViewById<TextView>(R.id.etListName)!!.text.isNotEmpty() }
        root.findViewById<TextView>(R.id.etListName)!!.text = "Groceries"
        root.findViewById<View>(R.id.btnCreate)!!.performClick()

        awaitMain { runBlocking { app.shoppingListRepository.getCarts() }.isNotEmpty() }
        assertEquals(listOf("Groceries"), runBlocking { app.shoppingListRepository.getCarts() }.map { it.title })
    }
}
