/*
 * Types a term into IngredientsSearchViewModel, built on app.accountRepository, and reads the
 * paged results through an AsyncPagingDataDiffer, as a list adapter would. A GlobalScope coroutine
 * on Dispatchers.IO collects searchResults and hands each PagingData to the differ. The test polls
 * the differ's snapshot while moving the main looper's clock forward, then cancels the collector
 * and compares the sorted titles.
 */
package com.zalravia.profile.settings.ingredients.search

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.account.IngredientSearchResponse.IngredientTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The settings' ingredient search: a typed term pages the stub backend's ingredient tags through the account repository. */
@RunWith(RobolectricTestRunner::class)
class IngredientsSearchViewModelTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun aTypedTermListsTheMatchingIngredients() {
        val viewModel = IngredientsSearchViewModel(app.accountRepository)
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<IngredientTag>() {
                // Two tags are the same item when their ids match, and have the same content when
                // they are equal in full.
                override fun areItemsTheSame(a: IngredientTag, b: IngredientTag) = a.id == b.id
                override fun areContentsTheSame(a: IngredientTag, b: IngredientTag) = a == b
            },
            object : ListUpdateCallback {
                // The update callbacks do nothing because only the differ's snapshot is read.
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            Dispatchers.Unconfined, Dispatchers.Unconfined
        )
        // collectLatest cancels a pending submitData when newer PagingData arrives, so only the
        // latest search is paged.
        val collecting = GlobalScope.launch(Dispatchers.IO) { viewModel.searchResults.collectLatest { differ.submitData(it) } }
        viewModel.searchTerm("chick")

        val until = System.currentTimeMillis() + 30_000
        // Loops until at least two items show or 30 seconds pass; a shortfall surfaces in the
        // assertion below.
        while (differ.snapshot().items.size < 2 && System.currentTimeMillis() < until) {
            // The search's debounce runs in viewModelScope on the main looper, whose clock moves here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // Without this cancel the collector would keep running in GlobalScope after the test.
        collecting.cancel()
        // Titles are sorted so the check does not depend on the order in which they are paged.
        assertEquals(listOf("chicken breast", "chickpeas"), differ.snapshot().items.map { it.title }.sorted())
    }
}
