package com.zalravia.shoppinglist.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.OpenedByController
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.awaitValue
import com.zalravia.app.zalravia.repository.layOut
import com.zalravia.app.zalravia.repository.shownTexts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test

/**
 * A new, empty shopping list opened by NavigationController.openCart shows its "You might need" row
 * ("You might also need" once it holds items): the popular ingredients from the backend, less those
 * the planner diet leaves out; a tap on one of them puts it on the list, under its category's name.
 */
class PopularIngredientsTest : OpenedByController() {

    private val id by lazy { runBlocking { app.users.get(); app.shoppingListRepository.createShoppingList("Week") } }
    private lateinit var rows: RecyclerView

    @Before
    fun startApp() {
        id
        start()
    }

    /** The list opened as the app opens it; its popular ingredients' views once laid out. */
    private fun openPopular(): RecyclerView {
        navigation.openCart(id)
        rows = awaitValue("detail screen") { host.childFragmentManager.fragments.filterIsInstance<ShoppingListDetailFragment>().firstOrNull()?.takeIf { it.view != null } }.binding.cartRecyclerView
        return awaitValue("laid-out popular ingredients") { popular()?.takeIf { it.childCount > 0 } }
    }

    private fun popular(): RecyclerView? {
        rows.layOut()
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.titleView)?.text.toString().startsWith("You might") }
            ?.findViewById(R.id.recyclerView)
    }

    /** [diet] tapped among the backend's diets on the planner's diet page, which closes on the saved pick. */
    private fun pickDiet(diet: String) {
        navigation.openDietSettings()
        val screen = ComposeScreen { activity }
        screen.waitFor(diet)
        screen.tap(screen.nodes().first { with(screen) { diet in it.texts() } })
        awaitMain { host.navController.currentDestination?.id != R.id.mealplannerDietSettingsFragment }
    }

    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tvTitle)!!.text.toString() }

    /** Waits for the list to show [category]: a rebuild still running when the next tap comes may publish after that tap's. */
    private fun tap(title: String, category: String) {
        val ingredients = awaitValue("$title in the popular ingredients") { popular()?.takeIf { title in it.titles() } }
        ingredients.getChildAt(ingredients.titles().indexOf(title)).performClick()
        awaitMain { category in rows.shownTexts() }
    }

    @Test
    fun aTappedPopularIngredientGoesOnTheNewList() {
        val first = openPopular().getChildAt(0)
        val title = first.findViewById<TextView>(R.id.tvTitle)!!.text.toString()
        first.performClick()

        awaitMain { runBlocking { app.shoppingListRepository.getCart(id) }!!.items.isNotEmpty() }
        assertEquals(listOf(title), runBlocking { app.shoppingListRepository.getCart(id) }!!.items.map { it.customTitle })
    }

    @Test
    fun tappedIngredientsStandUnderTheirCategoriesInTheirOrder() {
        openPopular()
        tap("chicken breast", "Meat")
        tap("tomato", "Fruits & Vegetables")

        val shown = listOf("Fruits & Vegetables", "tomato", "Meat", "chicken breast")
        awaitMain { rows.shownTexts().filter { it in shown } == shown }
        assertEquals(shown, rows.shownTexts().filter { it in shown })
    }

    @Test
    fun aVegetarianPlannerDietLeavesMeatOutOfYouMightNeed() {
        // The diet picked earlier (or stored by the onboarding) gives way to the one picked now.
        pickDiet("Everything")
        pickDiet("Vegetarian")
        val titles = openPopular().titles()

        assert("tomato" in titles) { titles }
        assertFalse(titles.toString(), "chicken breast" in titles)
    }
}
