/*
 * Shows ingredient options as full-width checkbox rows in a ListAdapter that diffs them by option
 * tag, and adds an extension that pads a view by the system bars' insets on top of the padding it
 * had when the extension was called.
 */
package com.zalravia.mealplanner.onboarding.ingredientselection

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import unnamed.DietOption

/**
 * IngredientSelectionFragment's list: one checkable row per ingredient option,
 * checked when selected; a tap reports the option.
 */
class IngredientAdapter(
    private val onClick: (DietOption) -> Unit,
) : ListAdapter<DietOption, IngredientAdapter.ViewHolder>(Diff) {

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CheckBox(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.checkBox) {
            text = item.option.title
            // Checked state is set from the option on every bind, because a recycled CheckBox
            // keeps the previous row's state.
            isChecked = item.isSelected
            setOnClickListener { onClick(item) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<DietOption>() {
        /**
         * Rows match by option tag, so a changed selection rebinds the existing row; contents
         * compare with equals on the whole option.
         */
        override fun areItemsTheSame(oldItem: DietOption, newItem: DietOption) = oldItem.option.tag == newItem.option.tag
        override fun areContentsTheSame(oldItem: DietOption, newItem: DietOption) = oldItem == newItem
    }
}

/** The view keeps its own padding plus the system bars' insets (as insetter's helper of this name). */
fun View.applySystemWindowInsetsToPadding() {
    // The padding is captured once, so each insets pass adds to the original: top 16 plus a 24
    // status bar gives 40 every time, never 64.
    val start = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(start[0] + bars.left, start[1] + bars.top, start[2] + bars.right, start[3] + bars.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        insets
    }
}
