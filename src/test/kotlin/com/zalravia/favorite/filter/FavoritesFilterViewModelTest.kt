/*
 * Builds FavoritesFilterViewModel in its own ViewModelStore on the app's favorite repository and
 * follows its LiveData. The await helper observes a LiveData and idles the main looper until a
 * condition holds for its value. The test checks the initial recent-first order, chooses calories
 * and Vegan, takes Vegan off again and resets. Selections are read through the adapters' TagHolder
 * items.
 */
package com.zalravia.favorite.filter

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.repository.Sorting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The favorites filter sheet's view model on the app's favorite repository: sorting and categories chosen, then reset. */
@RunWith(RobolectricTestRunner::class)
class FavoritesFilterViewModelTest {

    /**
     * Owns the view model; clearing the store after the test runs the view model's onCleared.
     */
    private val store = ViewModelStore()

    @After
    fun stopApp() {
        store.clear()
        stopKoin()
    }

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /** Observes [data] as the sheet does and runs the main looper until [done] holds for its value (or 10 s passed). */
    private fun <T> await(data: LiveData<T>, done: (T) -> Boolean): T? {
        // An observer keeps the LiveData active, and derived LiveData values are computed only
        // while something observes them.
        data.observeForever { }
        val until = System.currentTimeMillis() + 30_000
        // A null value counts as not done. Between checks the main looper runs and the thread
        // sleeps 20 ms, until the deadline passes.
        while (data.value?.let(done) != true && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Returns the last value even if done never held, so the caller's assertion reports the
        // mismatch.
        return data.value
    }

    /**
     * A TagHolder's tag is a pair: second marks it as selected, and first carries the Sorting.
     */
    private fun selectedSorting(items: List<SortingFilterAdapter.Item>) =
        items.filterIsInstance<SortingFilterAdapter.Item.TagHolder>().filter { it.tag.second }.map { it.tag.first.sorting }

    private fun selectedCategories(items: List<CategoryFilterAdapter.Item>) =
        items.filterIsInstance<CategoryFilterAdapter.Item.TagHolder>().filter { it.tag.second }.map { it.tag.first }

    @Test
    fun aChosenSortingAndCategoryAreShownAsActiveUntilTheFilterIsReset() {
        // The factory passes the app context and repository, and the store keeps the single
        // instance.
        val model = ViewModelProvider(store, viewModelFactory {
            initializer { FavoritesFilterViewModel(app.context, app.favoriteRepository) }
        })[FavoritesFilterViewModel::class.java]

        // A condition of true takes the first non-null value.
        val initial = await(model.sortItems) { true }!!
        assertEquals(SortingFilterAdapter.Item.Title("Sort by"), initial.first())
        assertEquals(listOf(Sorting.SORT_RECENT), selectedSorting(initial))
        // hasFavorites is false before any sorting or category is chosen.
        assertEquals(false, await(model.hasFavorites) { true })

        model.sort(Sorting.SORT_CALORIES)
        model.itemChecked("Vegan")
        // Each wait asks for the expected state rather than any value, so an earlier value cannot
        // end it.
        assertEquals(listOf(Sorting.SORT_CALORIES), selectedSorting(await(model.sortItems) { selectedSorting(it) == listOf(Sorting.SORT_CALORIES) }!!))
        assertEquals(listOf("Vegan"), selectedCategories(await(model.categoryItems) { selectedCategories(it).isNotEmpty() }!!))
        assertEquals(true, await(model.hasFavorites) { it })

        // Checking the same category again takes it off; the reset restores the recent-first order.
        model.itemChecked("Vegan")
        assertEquals(emptyList<String>(), selectedCategories(await(model.categoryItems) { selectedCategories(it).isEmpty() }!!))
        model.resetFilter()
        assertEquals(listOf(Sorting.SORT_RECENT), selectedSorting(await(model.sortItems) { selectedSorting(it) == listOf(Sorting.SORT_RECENT) }!!))
        // After the reset, hasFavorites is false again.
        assertEquals(false, await(model.hasFavorites) { !it })
    }
}
