/*
 * Tells DiffUtil how to match and compare category filter rows. A tag row is identified by the
 * first value of its pair and compared by the second, while a title row is matched and compared by
 * its text. Rows of different kinds never match. When a tag row's second value changes, the change
 * payload is a Bundle holding the new value under the key SELECTED.
 */
package com.zalravia.favorite.filter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil

class FilterItemDiffCallback : DiffUtil.ItemCallback<CategoryFilterAdapter.Item>() {

    override fun areItemsTheSame(oldItem: CategoryFilterAdapter.Item, newItem: CategoryFilterAdapter.Item): Boolean {
        return when {
            oldItem is CategoryFilterAdapter.Item.TagHolder && newItem is CategoryFilterAdapter.Item.TagHolder -> {
                // E.g. two rows with the same first value and second values false and then true
                // count as one item whose content changed.
                oldItem.tag.first == newItem.tag.first
            }
            oldItem is CategoryFilterAdapter.Item.Title && newItem is CategoryFilterAdapter.Item.Title -> {
                oldItem.title == newItem.title
            }
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: CategoryFilterAdapter.Item, newItem: CategoryFilterAdapter.Item): Boolean {
        return when {
            oldItem is CategoryFilterAdapter.Item.TagHolder && newItem is CategoryFilterAdapter.Item.TagHolder -> {
                oldItem.tag.second == newItem.tag.second
            }
            oldItem is CategoryFilterAdapter.Item.Title && newItem is CategoryFilterAdapter.Item.Title -> {
                oldItem.title == newItem.title
            }
            else -> false
        }
    }

    override fun getChangePayload(oldItem: CategoryFilterAdapter.Item, newItem: CategoryFilterAdapter.Item): Any {
        val bundle = Bundle()
        when {
            oldItem is CategoryFilterAdapter.Item.TagHolder && newItem is CategoryFilterAdapter.Item.TagHolder -> {
                // DiffUtil asks for a payload only for matched items with differing contents, and
                // a matched Title always has equal contents, so only tag rows reach this branch.
                bundle.putBoolean("SELECTED", newItem.tag.second)
            }
        }
        return bundle
    }
}
