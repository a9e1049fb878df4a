/*
 * Shows a horizontally scrolling row of pill-style tabs built from SlidingTabItem data, and tracks
 * one selected index. updateItems rebuilds the child views. A tap goes through onTabClicked, which
 * updates the selection, notifies the TabClickListener and animates the scroll so the chosen tab
 * is centred. Every layout pass re-applies the selected and unselected styles. The padding and
 * preselection setters only take effect at the next rebuild or layout, so call them before
 * updateItems.
 */
package com.zalravia.core.ui.view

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
import androidx.core.view.updatePaddingRelative

import com.zalravia.core.data.model.SlidingTabItem
import com.zalravia.core.ui.R

import androidx.core.content.ContextCompat
import unnamed.SlidingTabItemBinding
import unnamed.TabClickListener
import unnamed.dp
import unnamed.resolveColor

class SlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    /**
     * Assigning this directly does not rebuild the tab views, and click handlers index into it, so
     * use updateItems to keep the list and the children aligned.
     */
    var items: List<SlidingTabItem> = emptyList()
    /**
     * -1 means nothing is selected and is reached only through manual deselection; any value
     * outside the child range skips scrolling and leaves every tab in the unselected style.
     */
    private var selectedIndex: Int = 0
    private val tabContainer: LinearLayout
    /**
     * Read only in populateTabs, so a change affects only the tabs built by the next updateItems.
     */
    private var paddingLeftRight = 12.dp

    private var tabClickListener: TabClickListener? = null

    private var selectedBackgroundRes: Int = R.drawable.button_retailer_filled
    private var unselectedBackgroundRes: Int = R.drawable.button_retailer_outlined
    private var selectedTextColorRes: Int = R.color.black_chia_seeds
    private var unselectedTextColorRes: Int = R.color.mushroom_grey

    var isManualDeselectingEnabled = false

    init {
        isHorizontalScrollBarEnabled = false
        // Stretches the tab row to the viewport width when the tabs together are narrower than the
        // view.
        isFillViewport = true

        tabContainer = LinearLayout(context).apply {
            // Inside apply, paddingLeft and paddingRight are the container's own values, so only
            // the vertical padding changes to 8dp.
            setPadding(paddingLeft, 8.dp, paddingRight, 8.dp)
        }

        addView(
            tabContainer,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    private fun onTabClicked(
        idx: Int,
        view: View
    ) {
        // When deselecting is enabled, tapping the already selected tab clears the selection, and
        // the listener then receives index -1 and an empty id.
        if (isManualDeselectingEnabled && idx == selectedIndex) {
            selectedIndex = -1
            tabClickListener?.onTabClick(selectedIndex, "")
        } else {
            selectedIndex = idx
            tabClickListener?.onTabClick(idx, items[idx].id)
        }
        updateTabColors()
        // After a deselection, selectedIndex is -1, so this call returns without scrolling.
        scrollToSelectedTab()
    }

    private fun updateTabColors() {
        for (i in 0 until tabContainer.childCount) {
            val tabView = tabContainer.getChildAt(i)
            // Disabled tabs keep whatever style they already had.
            if (!tabView.isEnabled) continue

            // Every tab layout must contain this id, or the non-null assertion throws.
            val textView = tabView.findViewById<TextView>(R.id.row_recipe_detail_retailer_tab)!!

            if (i == selectedIndex) {
                applyTabStyle(textView, selectedBackgroundRes, selectedTextColorRes)
            } else {
                applyTabStyle(textView, unselectedBackgroundRes, unselectedTextColorRes)
            }
        }
    }

    private fun applyTabStyle(textView: TextView, backgroundRes: Int, colorRes: Int) {
        textView.setBackgroundResource(backgroundRes)

        val color = context.resolveColor(colorRes)

        textView.setTextColor(color)

        // SRC_IN tints each compound icon with the text color, so a left icon set in populateTabs
        // follows the selection state.
        textView.compoundDrawables.forEach { drawable ->
            drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Populates tabs with provided data.
     */
    private fun populateTabs() {
        items.forEachIndexed { idx, item ->
            val binding = SlidingTabItemBinding.inflate(
                LayoutInflater.from(context),
                tabContainer,
                false
            )

            binding.title.text = item.title
            if (item.drawableLeftRes != 0) {
                binding.title.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, item.drawableLeftRes),
                    null,
                    null,
                    null
                )
            }
            binding.discount.visibility = if (item.discount) View.VISIBLE else View.GONE

            // The index is captured per tab, so it stays valid only while items matches the
            // children built here.
            binding.root.setOnClickListener { view -> onTabClicked(idx, view) }

            // The first tab gets extra start padding and the last tab extra end padding, both from
            // paddingLeftRight.
            if (idx == 0) {
                binding.root.updatePaddingRelative(start = paddingLeftRight)
            } else if (idx == items.lastIndex) {
                binding.root.updatePaddingRelative(end = paddingLeftRight)
            }

            tabContainer.addView(binding.root)
        }
    }

    private fun scrollToSelectedTab() {
        val count = tabContainer.childCount

        if (count == 0 || selectedIndex < 0 || selectedIndex >= count) {
            return
        }
        val tab = tabContainer.getChildAt(selectedIndex) ?: return

        // Centres the tab in the viewport: with tab.left 400, tab.width 100 and width 300,
        // targetScrollX is 400 - 100 = 300, which shows 300..600 with the tab in the middle.
        val targetScrollX = tab.left - (width - tab.width) / 2
        ObjectAnimator.ofInt(this, "scrollX", targetScrollX).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }.start()
    }

    /**
     * Updates the tab items and refreshes UI.
     */
    fun updateItems(newItems: List<SlidingTabItem>) {
        tabContainer.removeAllViews()
        items = newItems
        // An empty list hides the view but keeps its space in the layout.
        visibility = if (newItems.isEmpty()) View.INVISIBLE else View.VISIBLE
        populateTabs()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Styles are re-applied on every layout, which is how newly built tabs and
        // setPreSelectedItemIndex get their colors.
        updateTabColors()
    }

    fun setOnTabClickListener(onTabClickListener: TabClickListener) {
        tabClickListener = onTabClickListener
    }

    fun setPaddingLeftRight(pixel: Int) {
        paddingLeftRight = pixel
    }

    fun setPreSelectedItemIndex(index: Int) {
        // Nothing is restyled or scrolled here; the new color appears at the next layout pass.
        selectedIndex = index
    }
}
