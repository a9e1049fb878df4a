/*
 * Drives the full NavigationActivity. openWeekList stores a list holding r1's ingredients and
 * switches the bottom navigation to the shopping-list tab. It then waits for the list's row,
 * clicks it and waits until the detail fragment has a view. host() and detail() look the fragments
 * up afresh on each call, so they still work after the activity is recreated. RecyclerViews are
 * laid out before their children are read or clicked.
 */
package com.zalravia.shoppinglist.detail

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.shoppinglist.list.ShoppingListFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * The shopping-list detail as the app opens it: NavigationActivity's shopping-list tab lists the
 * stored list, a tap on its row opens the detail screen (cartFragment), and checking an item there
 * stays checked in the app's store.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingListDetailScreenTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * The cast fails if R.id.container holds anything but a NavHostFragment.
     */
    private fun NavigationActivity.host() = supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment

    /**
     * Null until the detail screen has been added, which is why callers poll it.
     */
    private fun NavigationActivity.detail() =
        host().childFragmentManager.fragments.filterIsInstance<ShoppingListDetailFragment>().firstOrNull()

    /** Stores the list "Week" with r1's ingredients and opens it from the shopping-list tab: its id and the activity. */
    private fun openWeekList(): Pair<String, ActivityController<NavigationActivity>> {
        // r1 is fetched from the stub backend into the store first, then its ingredients go on the
        // new list.
        val id = runBlocking {
            app.users.get()
            app.recipeRepository.fetchRecipes(listOf("r1"), true)
            val id = app.shoppingListRepository.createShoppingList("Week")
            app.shoppingListRepository.addRecipesToCart(id, listOf("r1"), null)
            id
        }
        val controller = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        val activity = controller.get()
        // Setting selectedItemId acts like tapping the tab, so the bottom navigation switches to
        // the shopping-list destination.
        activity.binding.navigation.selectedItemId = R.id.shoppingListFragment

        var list: ShoppingListFragment? = null
        // The wait assigns list on every poll and ends only once the adapter reports at least one
        // row, that is, once the stored list has loaded.
        awaitMain { list = activity.host().childFragmentManager.fragments.filterIsInstance<ShoppingListFragment>().firstOrNull(); (list?.binding?.recyclerView?.adapter?.itemCount ?: 0) > 0 }
        val rows = list!!.binding.recyclerView
        // Laying out turns the adapter's rows into child views, so getChildAt(0) is the first row.
        rows.layOut()
        rows.getChildAt(0).findViewById<View>(R.id.clItem)!!.performClick()
        awaitMain { activity.detail()?.view != null }
        return id to controller
    }

    @Test
    fun aListOpensFromTheTabAndACheckedItemStaysChecked() {
        val (id, controller) = openWeekList()
        val detail = controller.get().detail()!!
        // The destination proves that the tap navigated, not merely that a detail fragment exists.
        assertEquals(R.id.cartFragment, controller.get().host().navController.currentDestination?.id)
        assertEquals(id, detail.viewModel.cart.firebaseId)

        val items = detail.binding.cartRecyclerView
        // Only rows with a checkbox count, so a header or recipe row whose title also mentions
        // garlic is skipped.
        fun row(title: String): View? {
            items.layOut()
            return (0 until items.childCount).map { items.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tvTitle)?.text?.contains(title) == true && it.findViewById<CheckBox>(R.id.checkbox) != null }
        }
        awaitMain { row("garlic") != null }
        // The message lists every shown title, to show what was there if garlic is missing.
        assertTrue("rows: " + (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.tvTitle)?.text }, row("garlic") != null)
        row("garlic")!!.findViewById<CheckBox>(R.id.checkbox)!!.performClick()

        // Polls the store rather than the view, because the point is that the check persists.
        awaitMain { runBlocking { app.shoppingListRepository.getCart(id) }!!.items.any { it.checked } }
        val checked = runBlocking { app.shoppingListRepository.getCart(id) }!!.items.filter { it.checked }.map { it.ingredientId }
        // Exactly one checked item: the click checked no other row.
        assertEquals(1, checked.size)
        // The list still shows rows after the toggle.
        assertTrue(items.adapter!!.itemCount > 0)
    }

    @Test
    fun aRecipeMenuShownWhileTheScreenIsRecreatedDoesNotEndTheApp() {
        val controller = openWeekList().second
        fun host() = controller.get().host()

        // The recipe row's menu is open when the activity is recreated (a rotation).
        controller.get().detail()!!.onRecipeClick(false, "", "r1", 2, "r1")
        // The menu has to be added before recreate(), so this wait comes first.
        awaitMain { host().childFragmentManager.fragments.any { it is RecipeMenuBottomSheetFragment } }
        // recreate() destroys and rebuilds the activity and its fragments, as a configuration
        // change does.
        controller.recreate()

        // The recreated menu has lost its listener, so it closes instead of offering choices that do nothing.
        awaitMain { host().childFragmentManager.fragments.none { it is RecipeMenuBottomSheetFragment } }
        // Getting here at all also shows that the recreation did not throw.
        assertTrue(host().childFragmentManager.fragments.none { it is RecipeMenuBottomSheetFragment })
    }
}
