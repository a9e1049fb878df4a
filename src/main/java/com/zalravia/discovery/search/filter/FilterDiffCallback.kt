/*
 * Tells DiffUtil how to compare filter rows so that a selection change updates a button in place.
 * Rows of different kinds never match; filter rows match by parameterId and titles by resource id.
 * Only the checked state counts as content, and getChangePayload hands it to the adapter as a
 * SELECTED Bundle entry.
 */
package com.zalravia.discovery.search.filter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil

class FilterDiffCallback : DiffUtil.ItemCallback<FilterAdapter.FilterItem>() {
    override fun areItemsTheSame(
        oldItem: FilterAdapter.FilterItem,
        newItem: FilterAdapter.FilterItem
    ): Boolean {
        return when {
            // A group row and a secondary row with the same parameterId are still different items,
            // because the kinds must match first.
            oldItem is FilterAdapter.FilterItem.FilterGroupHolder && newItem is FilterAdapter.FilterItem.FilterGroupHolder -> oldItem.filter.parameterId == newItem.filter.parameterId
            oldItem is FilterAdapter.FilterItem.FilterSecondaryGroupHolder && newItem is FilterAdapter.FilterItem.FilterSecondaryGroupHolder -> oldItem.filter.parameterId == newItem.filter.parameterId
            oldItem is FilterAdapter.FilterItem.Title && newItem is FilterAdapter.FilterItem.Title -> oldItem.title == newItem.title
            else -> false
        }
    }

    override fun areContentsTheSame(
        oldItem: FilterAdapter.FilterItem,
        newItem: FilterAdapter.FilterItem
    ): Boolean {
        return when {
            // Only isChecked is compared, so a change in isEnabled or in the Filter alone does not
            // count as a content change and the row is not rebound.
            oldItem is FilterAdapter.FilterItem.FilterGroupHolder && newItem is FilterAdapter.FilterItem.FilterGroupHolder -> oldItem.isChecked == newItem.isChecked
            oldItem is FilterAdapter.FilterItem.FilterSecondaryGroupHolder && newItem is FilterAdapter.FilterItem.FilterSecondaryGroupHolder -> oldItem.isChecked == newItem.isChecked
            oldItem is FilterAdapter.FilterItem.Title && newItem is FilterAdapter.FilterItem.Title -> oldItem.title == newItem.title
            else -> false
        }
    }

    override fun getChangePayload(
        oldItem: FilterAdapter.FilterItem,
        newItem: FilterAdapter.FilterItem
    ): Any? {

        // For example, a group filter going from unchecked to checked gives a Bundle with SELECTED
        // true, and the adapter then calls updateChecked(true). For titles the Bundle stays empty.
        return Bundle().apply {
            if (oldItem is FilterAdapter.FilterItem.FilterGroupHolder && newItem is FilterAdapter.FilterItem.FilterGroupHolder) {
                putBoolean("SELECTED", newItem.isChecked)
            }
            if (oldItem is FilterAdapter.FilterItem.FilterSecondaryGroupHolder && newItem is FilterAdapter.FilterItem.FilterSecondaryGroupHolder) {
                putBoolean("SELECTED", newItem.isChecked)
            }
        }
    }
}
