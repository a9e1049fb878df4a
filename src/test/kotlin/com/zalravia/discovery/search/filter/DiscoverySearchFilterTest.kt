/*
 * Checks that a filter chosen in the filter sheet reaches the search. The sheet changes the
 * filters of the DiscoverySearchProvider taken from the global Koin context, and the next query
 * built from those filters finds fewer recipes. The search is loaded from
 * DiscoverySearchPagingSource before and after the tap, and the sheet is shown as a dialog over
 * NavigationActivity.
 */
package com.zalravia.discovery.search.filter

import com.zalravia.app.zalravia.repository.layOut
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingSource
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.discovery.search.domain.DiscoverySearchPagingSource
import com.zalravia.network.webservice.StubBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DiscoverySearchItem
import unnamed.DiscoverySearchProvider
import unnamed.Query
import java.time.Duration

/**
 * The discovery search filter sheet in NavigationActivity (MyApp's Koin modules): a filter tapped
 * there narrows the search, which takes the provider's filters into its query as the search view
 * model does. No built code opens the sheet yet.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverySearchFilterTest {

    @get:Rule
    val server = StubBackendRule()

    @After
    fun stopApp() = stopKoin()

    /**
     * Builds the query from a snapshot of the provider's current filters, loads the first page and
     * returns the recipe ids sorted. The cast fails the test if the load returns an error.
     */
    private fun found(provider: DiscoverySearchProvider): List<String> = runBlocking {
        val query = Query(type = "term", value = "potato", filters = provider.filters.value.toList())
        val page = DiscoverySearchPagingSource(query, provider, unlockRecipe = true)
            .load(PagingSource.LoadParams.Refresh(null, 25, false)) as PagingSource.LoadResult.Page
        page.data.filterIsInstance<DiscoverySearchItem.PagingRecipeItem>().map { it.id }.sorted()
    }

    /**
     * Collects the TextViews of a view tree depth first. A ViewGroup itself is never included,
     * only its leaf descendants.
     */
    private fun View.texts(): List<TextView> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull(this as? TextView)

    @Test
    fun aFilterTappedInTheSheetNarrowsTheSearch() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val provider = GlobalContext.get().get<DiscoverySearchProvider>()
        // Without filters the potato search finds r4 and r5; after the soup filter only r5 is
        // expected.
        assertEquals(listOf("r4", "r5"), found(provider))

        val sheet = DiscoverySearchFilterFragment()
        // show() commits the dialog fragment asynchronously. Idling the main looper runs that
        // commit, so the dialog and its window exist below.
        sheet.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val root = sheet.dialog!!.window!!.decorView
        // The soup item may appear only after the sheet has loaded. Each round therefore idles the
        // looper by 50 ms and lays the tree out again, for up to 30 s; on timeout it fails and
        // lists the texts it did find.
        val until = System.currentTimeMillis() + 30_000
        var soup: TextView? = null
        while (soup == null) {
            check(System.currentTimeMillis() < until) { "the sheet shows ${root.texts().map { it.text }}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.layOut(4000)
            // Matched against the string resource, so the comparison uses the same localized label
            // the sheet shows.
            soup = root.texts().firstOrNull { it.text.toString() == activity.getString(com.zalravia.core.ui.R.string.filter_item_soup) }
        }
        // Idling after the click lets any work it queued finish before the second search reads the
        // provider's filters.
        soup.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("r5"), found(provider))
    }
}
