/*
 * Exercises the discovery search against the stub backend, using the Koin context filled by
 * MyApp's modules, which is stopped after each test. One test follows the screen's own path: the
 * view model's paged recipe flow is fed into an AsyncPagingDataDiffer, the way a list adapter
 * consumes it. The other tests load DiscoverySearchPagingSource directly to check single pages and
 * refresh keys. The provider is fetched lazily from the global context, so any test that touches
 * it needs that context already started. The sort test changes the provider's filter state
 * directly through toggleFilter.
 */
package com.zalravia.discovery.search

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingSource
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.zalravia.ai.chat.ChatController
import com.zalravia.core.presentation.NavigationController
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.zalravia.core.data.model.Filter
import com.zalravia.discovery.search.domain.DiscoverySearchPagingSource
import com.zalravia.network.webservice.StubBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsTracker
import unnamed.SubscriptionRepository
import unnamed.DiscoverySearchItem
import unnamed.DiscoverySearchProvider
import unnamed.FilterPresets
import unnamed.Query
import unnamed.UserDatabaseProvider

/** The discovery search: the provider MyApp's modules serve, paged as the search screen pages it, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class DiscoverySearchTest {

    /**
     * Koin's context is global, so stopping it here lets the next test's application start from a
     * fresh one.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * Serves the backend answers the assertions rely on, such as recipes r4 and r5 for the term
     * potato.
     */
    @get:Rule
    val server = StubBackendRule()

    /**
     * Resolved on first use rather than at construction, so the global context is read while a
     * test is running. The user database is obtained and its get() called before the search
     * provider is resolved.
     */
    private val provider by lazy {
        GlobalContext.get().get<UserDatabaseProvider>().get()
        GlobalContext.get().get<DiscoverySearchProvider>()
    }

    /**
     * Loads one page straight from a new paging source, without the view model. page is the
     * refresh key (null for the first page), 25 is the load size and placeholders are off.
     * runBlocking returns only after the suspend load finishes, so callers inspect the LoadResult
     * directly.
     */
    private fun load(query: Query, page: Int?, unlocked: Boolean) = runBlocking {
        DiscoverySearchPagingSource(query, provider, showBestMatches = true, unlockRecipe = unlocked)
            .load(PagingSource.LoadParams.Refresh(page, 25, false))
    }

    /** Avo's tracker and RevenueCat's repository are not in MyApp's modules yet: unsubscribed, tracking nothing. */
    private inline fun <reified T> silent(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.returnType == java.lang.Boolean.TYPE) false else null
    } as T

    /**
     * Builds the view model by hand from the Koin singletons, collects its paged flow into a
     * differ, sets a search term, then polls until two items arrive or 30 s pass.
     */
    @Test
    fun aSearchTermOnTheSearchScreenPagesTheBackendsRecipes() {
        // Each koin.get() below is resolved by the parameter type at its position. One
        // NavigationController is shared by the chat controller and the view model.
        val koin = GlobalContext.get()
        val navigation = NavigationController()
        val viewModel = DiscoverySearchViewModel(
            koin.get(), ChatController(navigation, silent(), silent()), provider, koin.get(), navigation,
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()),
            silent<SubscriptionRepository>(), silent<AnalyticsTracker>(), koin.get()
        )
        // The differ holds the paged items without an adapter, and both callbacks compare items by
        // equality. With Unconfined as both its main and its worker dispatcher, diffing runs on
        // whichever thread submits the data, here the IO collector.
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<DiscoverySearchItem>() {
                override fun areItemsTheSame(a: DiscoverySearchItem, b: DiscoverySearchItem) = a == b
                override fun areContentsTheSame(a: DiscoverySearchItem, b: DiscoverySearchItem) = a == b
            },
            object : ListUpdateCallback {
                // No list is updated; the test reads only snapshot().
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            Dispatchers.Unconfined, Dispatchers.Unconfined
        )
        // collectLatest cancels the previous submitData whenever the view model emits new
        // PagingData, so only the latest search fills the differ.
        val collecting = kotlinx.coroutines.GlobalScope.launch(Dispatchers.IO) {
            viewModel.getPagedRecipes().collectLatest { differ.submitData(it) }
        }
        viewModel.searchTerm(SearchState.SearchTerm(query = "potato", title = "Potato", type = "term"))

        // The collector runs on its own thread, so the loop measures wall time. Each round idles
        // the main looper, letting any work queued there run, and the loop stops as soon as two
        // items are in.
        val until = System.currentTimeMillis() + 30_000
        while (differ.snapshot().items.size < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Cancelled before the assertions, so the collector does not outlive the test.
        collecting.cancel()
        // Only recipe rows are counted, whatever other items the search adds. The ids are sorted
        // because page order is not asserted.
        val found = differ.snapshot().items.filterIsInstance<DiscoverySearchItem.PagingRecipeItem>()
        assertEquals(listOf("r4", "r5"), found.map { it.id }.sorted())
        // The view model was given a subscription repository that answers false to every boolean
        // query, and each found recipe is expected to be locked.
        assertTrue(found.all { it.isLocked })
    }

    /**
     * A null key loads the first page, and a search with no hits yields exactly one EmptyState
     * item. Key 0 is a page the backend refuses for this query; the source reports it as
     * LoadResult.Error instead of throwing.
     */
    @Test
    fun aSearchWithoutHitsShowsTheEmptyStateAndARefusedPageAnError() {
        // The cast fails the test if this first load is not a Page.
        val none = load(Query(type = "term", value = "no-such-dish"), null, unlocked = true) as PagingSource.LoadResult.Page
        assertTrue(none.data.single() is DiscoverySearchItem.EmptyState)

        assertTrue(load(Query(type = "term", value = "potato"), 0, unlocked = true) is PagingSource.LoadResult.Error)
    }

    /**
     * toggleFilter suspends, hence runBlocking. Toggling a sort on makes it the only sortBy
     * filter. Toggling the same sort again does not leave sortBy empty: it falls back to the
     * latest-sort preset, so exactly one sortBy filter remains.
     */
    @Test
    fun oneSortStaysSelectedAndAnotherSortReplacesIt() = runBlocking {
        val likes = Filter("sortBy", "likes")
        provider.toggleFilter(likes)
        assertEquals(listOf(likes), provider.filters.value.filter { it.parameterKey == "sortBy" })

        provider.toggleFilter(likes)
        assertEquals(listOf(FilterPresets.getLatestSortFilter()), provider.filters.value.filter { it.parameterKey == "sortBy" })
    }

    /**
     * getRefreshKey works from the page under the anchor. The assertion expects nextKey minus one,
     * here 3 - 1 = 2.
     */
    @Test
    fun aRefreshReloadsThePageTheUserIsOn() {
        // The page's content does not matter here; only its keys are read.
        val items = listOf<DiscoverySearchItem>(DiscoverySearchItem.Header)
        // The page loaded with key 2: its nextKey is 3, and the source never sets a prevKey.
        val state = androidx.paging.PagingState(
            pages = listOf(PagingSource.LoadResult.Page(items, null, 3)),
            anchorPosition = 0,
            config = androidx.paging.PagingConfig(pageSize = 25),
            leadingPlaceholderCount = 0,
        )
        // showBestMatches is left at its default in this source.
        val source = DiscoverySearchPagingSource(Query(type = "term", value = "potato"), provider, unlockRecipe = true)
        assertEquals(2, source.getRefreshKey(state))
    }
}
