/*
 * Builds CollectionListAdapter directly, feeds it three collections and binds holders by hand to
 * check that the add tile sits at position 0, reports its count and that collections follow it.
 */
package unnamed

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.zalravia.core.data.model.RecipeList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The favorites tab's collection row: the add tile comes first and hands on how many collections exist (the limit check's count). */
@RunWith(RobolectricTestRunner::class)
class CollectionListAdapterTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * The second constructor lambda returns 3; clicks are recorded by the third (opened ids) and
     * the fourth (added counts).
     */
    @Test
    fun addTileHandsOnTheCollectionCountAndItemsFollowIt() {
        val added = mutableListOf<Int>()
        val opened = mutableListOf<String>()
        val adapter = CollectionListAdapter({ false }, { 3 }, { opened += it.id }, { added += it }, { null })
        val lists = (1..3).map { n -> RecipeList().apply { id = "c$n"; name = "List $n" } }
        adapter.submitList(lists)
        // Runs pending main-thread work so the submitted list is in place before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // Three collections plus the add tile.
        assertEquals(4, adapter.itemCount)

        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Creates and binds a holder for one position without a RecyclerView; the FrameLayout only
        // serves as the parent to inflate into.
        fun bound(position: Int): RecyclerView.ViewHolder =
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }

        (bound(0) as CollectionListAdapter.AddButtonViewHolder).binding.addCollectionView.performClick()
        (bound(1) as CollectionListAdapter.ItemViewHolder).binding.collectionView.performClick()
        // Position 1 holds the first collection, c1, since the add tile takes position 0.
        assertEquals(listOf(3), added)
        assertEquals(listOf("c1"), opened)
    }
}
