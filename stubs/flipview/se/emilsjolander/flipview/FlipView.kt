// Stands in for FlipView (se.emilsjolander:android-flipview, in the form the app calls it), which
// Maven Central does not serve. Written for this project from the app's calls: shows one page of a
// ListAdapter at a time; flipTo shows a page at once, smoothFlipTo turns the current page away and
// the new one in, and the user's drag past a quarter of the view flips to the next or previous page.
// Pages flip vertically in portrait and horizontally in landscape. (Kotlin, so that the Kotlin
// compiler of the build, which reads stubs/ as one source root, resolves it for its callers.)
package se.emilsjolander.flipview

import android.content.Context
import android.content.res.Configuration
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ListAdapter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

open class FlipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    interface OnFlipListener {
        fun onFlippedToPage(v: FlipView?, position: Int, id: Long)
    }

    interface OnEndFlipListener {
        fun onEndFlip()
    }

    private var adapter: ListAdapter? = null
    /** The page shown, or -1 while there is none. */
    var currentPage = -1
        private set
    private var currentView: View? = null
    private var currentViewType = -1
    private var vertical = true
    private var flipping = false
    private var onFlipListener: OnFlipListener? = null
    private var onEndFlipListener: OnEndFlipListener? = null
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    private val dataSetObserver = object : DataSetObserver() {
        override fun onChanged() = refreshPages()

        override fun onInvalidated() = refreshPages()
    }

    fun setAdapter(adapter: ListAdapter?) {
        this.adapter?.unregisterDataSetObserver(dataSetObserver)
        this.adapter = adapter
        currentPage = -1
        showView(null, -1)
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver)
            if (adapter.count > 0) {
                setCurrentPage(0)
            }
        }
    }

    fun getAdapter(): ListAdapter? = adapter

    val pageCount: Int
        get() = adapter?.count ?: 0

    /** Whether a page is being turned right now. */
    fun isFlipping(): Boolean = flipping

    fun setOnFlipListener(listener: OnFlipListener?) {
        onFlipListener = listener
    }

    fun setOnEndFlipListener(listener: OnEndFlipListener?) {
        onEndFlipListener = listener
    }

    /** Takes a Configuration orientation: landscape flips sideways, anything else up and down. */
    fun setOrientation(orientation: Int) {
        vertical = orientation != Configuration.ORIENTATION_LANDSCAPE
    }

    /** Shows the page at once; before an adapter is set there is no page to show and nothing happens. */
    fun flipTo(page: Int) {
        if (adapter == null) return
        checkPage(page)
        setCurrentPage(page)
    }

    /** Turns the current page away and the new one in, over the given milliseconds. */
    @JvmOverloads
    fun smoothFlipTo(page: Int, duration: Int = DEFAULT_FLIP_DURATION) {
        checkPage(page)
        val leaving = currentView
        if (page == currentPage || leaving == null) {
            setCurrentPage(page)
            return
        }
        val forward = page > currentPage
        val half = max(duration / 2, 1).toLong()
        flipping = true
        turn(leaving.animate(), if (forward) 90f else -90f).setDuration(half).withEndAction {
            setCurrentPage(page)
            val entering = currentView ?: return@withEndAction
            setTurn(entering, if (forward) -90f else 90f)
            turn(entering.animate(), 0f).setDuration(half).withEndAction {
                flipping = false
                onEndFlipListener?.onEndFlip()
            }.start()
        }.start()
    }

    /**
     * Shows the page in the middle of a looping adapter's pages that starts a round of its items:
     * with 10000 pages and 7 items, page 5000 - 5000 % 7 = 4998 (item 0), so the user can flip
     * both ways from the first item. Nothing happens before an adapter is set.
     */
    fun flipToMiddle(pages: Float, itemsPerRound: Int) {
        if (adapter == null || itemsPerRound <= 0) return
        val middle = min((pages / 2).toInt(), pageCount - 1)
        flipTo(middle - middle % itemsPerRound)
    }

    private fun turn(animator: ViewPropertyAnimator, degrees: Float): ViewPropertyAnimator =
        if (vertical) animator.rotationX(degrees) else animator.rotationY(degrees)

    private fun setTurn(view: View, degrees: Float) {
        view.rotationX = if (vertical) degrees else 0f
        view.rotationY = if (vertical) 0f else degrees
    }

    private fun checkPage(page: Int) {
        require(page in 0 until pageCount) { "No page $page among $pageCount" }
    }

    private fun setCurrentPage(page: Int) {
        val changed = page != currentPage
        currentPage = page
        showView(currentView, page)
        if (changed) {
            onFlipListener?.onFlippedToPage(this, page, adapter!!.getItemId(page))
        }
    }

    /** Puts the adapter's view for the page in place, reusing the old view where its type fits. */
    private fun showView(old: View?, page: Int) {
        val adapter = adapter
        if (page < 0 || adapter == null) {
            removeAllViews()
            currentView = null
            currentViewType = -1
            return
        }
        val type = adapter.getItemViewType(page)
        val view = adapter.getView(page, if (type == currentViewType) old else null, this)
        if (view !== currentView) {
            removeAllViews()
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        setTurn(view, 0f)
        currentView = view
        currentViewType = type
    }

    private fun refreshPages() {
        val count = pageCount
        if (count == 0) {
            currentPage = -1
            showView(null, -1)
        } else if (currentPage < 0 || currentPage >= count) {
            setCurrentPage(max(0, min(currentPage, count - 1)))
        } else {
            showView(currentView, currentPage)
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                dragging = false
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                dragging = !flipping && abs(if (vertical) e.y - downY else e.x - downX) > touchSlop
                return dragging
            }
            else -> return false
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
            }
            MotionEvent.ACTION_UP -> {
                val moved = if (vertical) e.y - downY else e.x - downX
                val size = (if (vertical) height else width).toFloat()
                dragging = false
                if (!flipping && abs(moved) > size / 4f) {
                    // Dragging up (or left) brings the next page, down (or right) the previous one.
                    val target = currentPage + if (moved < 0) 1 else -1
                    if (target in 0 until pageCount) {
                        smoothFlipTo(target)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    private companion object {
        const val DEFAULT_FLIP_DURATION = 300
    }
}
