package com.zalravia.shoppinglist.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.OpenedByController
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.awaitValue
import com.zalravia.app.zalravia.repository.layOut
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A new, empty shopping list opened by NavigationController.openCart shows its "You might need" row
 * (the popular ingredients from the backend), and a tap on one of them puts it on the list.
 */
class PopularIngredientsTest : OpenedByController() {

    @Test
    fun aTappedPopularIngredientGoesOnTheNewList() {
        val id = runBlocking { app.users.get(); app.shoppingListRepository.createShoppingList("Week") }
        start()
        navigation.openCart(id)

        val detail = awaitValue("detail screen") { host.childFragmentManager.fragments.filterIsInstance<ShoppingListDetailFragment>().firstOrNull()?.takeIf { it.view != null } }
        val rows = detail.binding.cartRecyclerView
        fun popular(): RecyclerView? {
            rows.layOut()
            return (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.titleView)?.text == "You might need" }
                ?.findViewById(R.id.recyclerView)
        }
        // The row's ingredients are laid out, one view each, and the first is tapped.
        val ingredients = awaitValue("laid-out popular ingredients") { popular()?.takeIf { it.childCount > 0 } }
        val first = ingredients.getChildAt(0)
        val title = first.findViewById<TextView>(R.id.tvTitle)!!.text.toString()
        first.performClick()

        awaitMain { runBlocking { app.shoppingListRepository.getCart(id) }!!.items.isNotEmpty() }
        assertEquals(listOf(title), runBlocking { app.shoppingListRepository.getCart(id) }!!.items.map { it.customTitle })
    }
}
