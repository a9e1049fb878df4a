/*
 * Turns IngredientItem lists into CheckedTextView rows. ListAdapter diffs each submitted list in
 * the background with Diff, and onBindViewHolder copies an item's title, selection and enabled
 * state into its row.
 */
package com.zalravia.profile.settings.ingredients

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.ui.R

/** The ingredient settings' rows (IngredientSettingsFragment): one checked row per option; a tap hands the item on. */
class IngredientsAdapter(
    private val onClick: (IngredientItem) -> Unit,
) : ListAdapter<IngredientItem, IngredientsAdapter.ViewHolder>(Diff) {

    class ViewHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    /**
     * The root of item_ingredient_setting must be a CheckedTextView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ingredient_setting, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.view.text = item.option.title
        holder.view.isChecked = item.selected
        holder.view.isEnabled = item.enabled
        /**
         * The listener captures the item bound now, so a tap reports that snapshot until the row
         * is rebound.
         */
        holder.view.setOnClickListener { onClick(item) }
    }

    private object Diff : DiffUtil.ItemCallback<IngredientItem>() {
        /**
         * Rows are matched by option tag, so a row whose tag stays but whose contents change is
         * redrawn in place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: IngredientItem, newItem: IngredientItem) = oldItem.option.tag == newItem.option.tag
        override fun areContentsTheSame(oldItem: IngredientItem, newItem: IngredientItem) = oldItem == newItem
    }
}
