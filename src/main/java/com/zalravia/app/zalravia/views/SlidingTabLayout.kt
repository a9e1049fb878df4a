/*
 * Horizontally scrolling row of tabs built from TabItem data inside one LinearLayout. setItems
 * clears the row, stores the items and inflates one tab per item through addTabs. Tab clicks go to
 * onTabClick, which updates selectedIndex, notifies the TabClickListener, restyles every tab and
 * animates the scroll so the chosen tab is centred. The styling and padding setters only store
 * values. Padding must be set before setItems, and stored colours and backgrounds take effect at
 * the next updateTabStyles call or layout pass.
 */
package com.zalravia.app.zalravia.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.misc.setPaddings
import androidx.core.content.ContextCompat
import unnamed.DrawableLoader
import unnamed.SlidingTabItemBinding
import unnamed.TabClickListener
import unnamed.TabItem

@Suppress("LeakingThis")
class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    /**
     * Index of the highlighted tab; -1 means none, which only manual deselection produces.
     */
    private var selectedIndex = 0
    private var paddingLeftRight = 0
    /**
     * When true, clicking the already selected tab clears the selection instead of reselecting it.
     */
    private var manualDeselectingEnabled = false
    private var tabClickListener: TabClickListener? = null
    internal var items: List<TabItem> = emptyList()

    private var selectedBackgroundRes = R.drawable.selected_button
    private var unselectedBackgroundRes = R.drawable.unselected_button
    private var selectedTextColorRes = R.color.white
    private var unselectedTextColorRes = R.color.light_gray


    private val tabContainer: LinearLayout

    init {
        isHorizontalScrollBarEnabled = false
        // Lets the tab container stretch to this view's width when the tabs together are narrower.
        isFillViewport = true

        tabContainer = LinearLayout(context)

        addView(tabContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun onTabClick(pTab: SlidingTabLayout, pPosition: Int, pView: View) {
        pTab.apply {
            // Deselection reports index -1 with an empty id. Otherwise the id comes from items at
            // the tab's position, which matches because setItems rebuilds the views together with
            // the items.
            if (manualDeselectingEnabled && pPosition == selectedIndex) {
                selectedIndex = -1
                tabClickListener?.onTabSelected(-1, "")
            } else {
                selectedIndex = pPosition
                tabClickListener?.onTabSelected(pPosition, items[pPosition].id)
            }
            updateTabStyles()
            scrollToSelectedTab()
        }
    }

    private fun styleTab(tab: TextView, bgRes: Int, textColorRes: Int) {
        tab.setBackgroundResource(bgRes)
        val textColor = ContextCompat.getColor(context, textColorRes)
        tab.setTextColor(textColor)
        // Tints each compound drawable, such as the icon set in addTabs, with the text colour;
        // empty slots are null and are skipped.
        tab.compoundDrawables.forEach { d ->
            d?.colorFilter = PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        }
    }

    fun getTitleById(id: String): String {
        // Returns an empty string when no item has the id.
        return items.firstOrNull { it.id == id }?.title ?: ""
    }

    fun updateTabStyles() {
        for (i in 0 until tabContainer.childCount) {
            val tabView = tabContainer.getChildAt(i)
            // Disabled tab views keep whatever style they last had.
            if (tabView.isEnabled) {
                val textView = tabView.findViewById<TextView>(R.id.titleText)
                if (i == selectedIndex) {
                    styleTab(
                        textView,
                        selectedBackgroundRes,
                        selectedTextColorRes
                    )
                } else {
                    styleTab(
                        textView,
                        unselectedBackgroundRes,
                        unselectedTextColorRes
                    )
                }
            }
        }
    }

    fun addTabs() {
        // Appends without clearing; setItems removes the old views first.
        for ((i, item) in items.withIndex()) {
            SlidingTabItemBinding.inflate(LayoutInflater.from(context), tabContainer, false).apply {
                titleText.text = item.title
                if (item.iconRes != 0) {
                    val icon = DrawableLoader.load(context, item.iconRes)
                    titleText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                }
                badge.isVisible = item.hasBadge
                root.setOnClickListener { v -> onTabClick(this@SlidingTabLayout, i, v) }
                // Outer padding goes on the first and last tabs only; with a single item, index 0
                // matches the first branch, so that tab gets only the left padding.
                when (i) {
                    0 -> root.setPaddings(left = paddingLeftRight)
                    items.lastIndex -> root.setPaddings(right = paddingLeftRight)
                }
                tabContainer.addView(root)
            }
        }
    }

    fun scrollToSelectedTab() {
        val tabCount = tabContainer.childCount
        if (tabCount != 0) {
            // Skips the -1 deselected index and any index past the tab count.
            if (selectedIndex in 0..<tabCount) {
                val tab = tabContainer.getChildAt(selectedIndex)
                tab?.let {
                    // Centres the tab: with a 1000 px wide view, a 200 px tab at left 1500 gives
                    // padding 400 and a target scrollX of 1100, animated over 300 ms.
                    val scrollPadding = (width - it.width) / 2
                    val scrollTo = it.left - scrollPadding
                    ObjectAnimator.ofInt(this, "scrollX", scrollTo).apply {
                        duration = 300
                        interpolator = DecelerateInterpolator()
                    }.start()
                }
            }
        }
    }

    fun setSelectedBackgrounds(selectedRes: Int, unselectedRes: Int) {
        selectedBackgroundRes = selectedRes
        unselectedBackgroundRes = unselectedRes
    }

    fun setSelectedTextColors(selectedRes: Int, unselectedRes: Int) {
        selectedTextColorRes = selectedRes
        unselectedTextColorRes = unselectedRes
    }

    override fun onLayout(pChanged: Boolean, pL: Int, pT: Int, pR: Int, pB: Int) {
        super.onLayout(pChanged, pL, pT, pR, pB)
        // Reapplies styles on each layout, so a preselected index or changed colours show without
        // an explicit call.
        updateTabStyles()
    }

    fun setItems(pItems: List<TabItem>) {
        tabContainer.removeAllViews()
        items = pItems
        // INVISIBLE rather than GONE keeps the view's space in the layout when there are no items.
        visibility = if (pItems.isEmpty()) INVISIBLE else View.VISIBLE
        addTabs()
    }

    fun setManualDeselectingEnabled(pEnabled: Boolean) {
        manualDeselectingEnabled = pEnabled
    }

    fun setOnTabClickListener(pListener: TabClickListener) {
        tabClickListener = pListener
    }

    /**
     * Read in addTabs, so it must be set before setItems to take effect.
     */
    fun setPaddingLeftRight(pPadding: Int) {
        paddingLeftRight = pPadding
    }

    /**
     * Only stores the index; styling follows on the next layout, and no listener is notified.
     */
    fun setPreSelectedItemIndex(pIndex: Int) {
        selectedIndex = pIndex
    }
}
