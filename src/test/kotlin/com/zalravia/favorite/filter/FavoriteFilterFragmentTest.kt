/*
 * Shows FavoriteFilterFragment over a bare AppCompatActivity, then taps the Calories filter button
 * and the toolbar's reset item. After each step it reads the sort order from
 * FavoriteRecipeRepository. The main looper is idled after every action so the sheet's work has
 * run before the repository is read.
 */
package com.zalravia.favorite.filter

import com.zalravia.app.zalravia.repository.layOut
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import com.zalravia.core.repository.Sorting
import com.zalravia.core.ui.view.FilterButton
import com.zalravia.favorite.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FavoriteRecipeRepository

/** The favorites filter sheet over a screen, its view model from MyApp's modules: a tapped order is applied, the reset action takes it back. */
@RunWith(RobolectricTestRunner::class)
class FavoriteFilterFragmentTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Runs everything queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aTappedSortingIsAppliedAndTheResetTakesItBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = FavoriteFilterFragment()
        sheet.show(activity.supportFragmentManager, "filter")
        // Lets the show transaction run, so the sheet's binding exists.
        idle()
        val list = sheet.binding.recyclerView
        // Laid out so the list's children, including the filter buttons, are bound.
        list.layOut()

        // first throws if no bound FilterButton reads Calories.
        val calories = list.children.mapNotNull { it.findViewById<FilterButton>(R.id.filterButton) }.first { it.text == "Calories" }
        calories.performClick()
        idle()
        val repository = GlobalContext.get().get<FavoriteRecipeRepository>()
        assertEquals(Sorting.SORT_CALORIES, runBlocking { repository.observeSortingOrder().first() })

        // Triggers the reset menu item as if it were tapped.
        sheet.binding.toolbar.menu.performIdentifierAction(R.id.action_reset, 0)
        idle()
        // The reset brings back the recent-first order.
        assertEquals(Sorting.SORT_RECENT, runBlocking { repository.observeSortingOrder().first() })
    }
}
