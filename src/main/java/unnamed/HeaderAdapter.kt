/*
 * Lets a GridView show full-width header rows above a wrapped ListAdapter. HeaderFrameLayout
 * measures each header's frame to the grid's inner width rather than one column. HeaderAdapter
 * maps grid positions: the first headers.size × numColumns cells are header rows, and later
 * positions are shifted onto the wrapped adapter. The headers list is held by reference, not
 * copied, so a change to it or to a selectable flag must be followed by notifyHeadersChanged to
 * refresh the cached flag and tell observers.
 */
package unnamed

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Filter
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ListAdapter
import android.widget.WrapperListAdapter

/** A header row of HeaderGridView: the view, the full-width frame holding it, its item data and whether it is tappable. */
class HeaderInfo(view: View?) {
    @JvmField var view: View? = view
    @JvmField var layout: ViewGroup? = null
    @JvmField var data: Any? = null
    @JvmField var selectable: Boolean = false
}

/** The frame a header of HeaderGridView sits in: as wide as the whole grid (less its padding), not one column. */
class HeaderFrameLayout(private val grid: GridView, context: Context) : FrameLayout(context) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This reads the grid's measured width, so it is only correct once the grid itself has
        // been measured. For example, a grid 1080 px wide with 16 px padding on each side gives
        // 1048 px, and the incoming spec's mode is kept.
        val width = grid.measuredWidth - grid.paddingLeft - grid.paddingRight
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec)
    }
}

/**
 * HeaderGridView's adapter: each header takes a whole row (the header in its first column, invisible placeholders of
 * the header's height in the others), then the wrapped adapter's items.
 */
class HeaderAdapter(private val headers: ArrayList<HeaderInfo>, private val adapter: ListAdapter?) : WrapperListAdapter, Filterable {
    private val observable = DataSetObservable()
    private var numColumns = 1
    /**
     * Cached, so it goes stale until notifyHeadersChanged recomputes it.
     */
    private var allHeadersSelectable = headers.all { it.selectable }

    fun setNumColumns(columns: Int) {
        // A value below 1 throws IllegalArgumentException; 0 would also make every division and
        // modulo by numColumns below fail.
        require(columns >= 1) { "Number of columns must be 1 or more" }
        // Observers are only notified when the count really changes, which avoids a needless
        // relayout.
        if (numColumns != columns) {
            numColumns = columns
            observable.notifyChanged()
        }
    }

    fun notifyHeadersChanged() {
        allHeadersSelectable = headers.all { it.selectable }
        observable.notifyChanged()
    }

    fun removeHeader(v: View): Boolean {
        // Views are compared by identity, and only the first matching header is removed.
        val index = headers.indexOfFirst { it.view === v }
        if (index < 0) return false
        headers.removeAt(index)
        notifyHeadersChanged()
        return true
    }

    /**
     * For example, 2 headers in 3 columns take 6 cells, so wrapped item 0 sits at grid position 6.
     */
    private val headerCells get() = headers.size * numColumns

    override fun isEmpty(): Boolean = (adapter == null || adapter.isEmpty) && headers.isEmpty()

    override fun areAllItemsEnabled(): Boolean = adapter == null || (allHeadersSelectable && adapter.areAllItemsEnabled())

    override fun getCount(): Int = headerCells + (adapter?.count ?: 0)

    override fun isEnabled(position: Int): Boolean {
        // With 3 columns, position 3 is header 1's own cell and is enabled only if that header is
        // selectable. Positions 4 and 5 are its placeholders and are never enabled.
        if (position < headerCells) return position % numColumns == 0 && headers[position / numColumns].selectable
        val inner = position - headerCells
        if (adapter != null && inner < adapter.count) return adapter.isEnabled(inner)
        // A position at or past getCount lands here and throws.
        throw ArrayIndexOutOfBoundsException(position)
    }

    override fun getItem(position: Int): Any? {
        // Placeholder cells carry no data, so they return null.
        if (position < headerCells) return if (position % numColumns == 0) headers[position / numColumns].data else null
        val inner = position - headerCells
        if (adapter != null && inner < adapter.count) return adapter.getItem(inner)
        throw ArrayIndexOutOfBoundsException(position)
    }

    override fun getItemId(position: Int): Long {
        val inner = position - headerCells
        // Header cells and out-of-range positions return -1 here instead of throwing, as the other
        // lookups do.
        return if (adapter != null && position >= headerCells && inner < adapter.count) adapter.getItemId(inner) else -1
    }

    override fun hasStableIds(): Boolean = adapter?.hasStableIds() ?: false

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        if (position < headerCells) {
            val frame = headers[position / numColumns].layout
            // Column 0 returns the header's frame itself. This is null if the header's layout was
            // never set.
            if (position % numColumns == 0) return frame
            // A placeholder reuses convertView when one is given. It copies the frame's current
            // height so the row lines up, which is 0 before the frame is laid out.
            val placeholder = convertView ?: View(parent.context)
            placeholder.visibility = View.INVISIBLE
            placeholder.minimumHeight = frame?.height ?: 0
            return placeholder
        }
        val inner = position - headerCells
        if (adapter != null && inner < adapter.count) return adapter.getView(inner, convertView, parent)
        throw ArrayIndexOutOfBoundsException(position)
    }

    override fun getItemViewType(position: Int): Int {
        if (position < headerCells) {
            // Placeholders take the type just past the wrapped adapter's range. If the wrapped
            // adapter has types 0 and 1, placeholders are type 2, matching getViewTypeCount's
            // extra slot. Header cells use ITEM_VIEW_TYPE_HEADER_OR_FOOTER, so the grid does not
            // recycle them.
            return if (position % numColumns != 0) adapter?.viewTypeCount ?: 1 else AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
        }
        val inner = position - headerCells
        return if (adapter != null && inner < adapter.count) adapter.getItemViewType(inner) else AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
    }

    override fun getViewTypeCount(): Int = (adapter?.viewTypeCount ?: 1) + 1

    /**
     * Each observer is registered both here, for header and column changes, and on the wrapped
     * adapter, for its own data changes.
     */
    override fun registerDataSetObserver(observer: DataSetObserver) {
        observable.registerObserver(observer)
        adapter?.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        observable.unregisterObserver(observer)
        adapter?.unregisterDataSetObserver(observer)
    }

    /**
     * Returns null when the wrapped adapter is not Filterable.
     */
    override fun getFilter(): Filter? = (adapter as? Filterable)?.filter

    override fun getWrappedAdapter(): ListAdapter? = adapter
}
