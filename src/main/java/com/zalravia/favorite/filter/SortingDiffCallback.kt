/*
 * Tells DiffUtil how to match and compare sorting rows. A row holding a pair is identified by the
 * id of the pair's first value and compared by its second value, while a title row is matched and
 * compared by its text. Rows of different kinds never match. When a row's second value changes,
 * the change payload is a Bundle with that value under SELECTED.
 */
package com.zalravia.favorite.filter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil

class SortingDiffCallback : DiffUtil.ItemCallback<SortingFilterAdapter.Item>() {

    override fun areItemsTheSame(oldItem: SortingFilterAdapter.Item, newItem: SortingFilterAdapter.Item): Boolean {
        return when {
            oldItem is SortingFilterAdapter.Item.TagHolder && newItem is SortingFilterAdapter.Item.TagHolder -> {
                // Matching by id means an option whose other fields change is still treated as the
                // same row.
                oldItem.tag.first.id == newItem.tag.first.id
            }
            oldItem is SortingFilterAdapter.Item.Title && newItem is SortingFilterAdapter.Item.Title -> {
                oldItem.title == newItem.title
            }
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: SortingFilterAdapter.Item, newItem: SortingFilterAdapter.Item): Boolean {
        return when {
            oldItem is SortingFilterAdapter.Item.TagHolder && newItem is SortingFilterAdapter.Item.TagHolder -> {
                oldItem.tag.second == newItem.tag.second
            }
            oldItem is SortingFilterAdapter.Item.Title && newItem is SortingFilterAdapter.Item.Title -> {
                oldItem.title == newItem.title
            }
            else -> false
        }
    }

    override fun getChangePayload(oldItem: SortingFilterAdapter.Item, newItem: SortingFilterAdapter.Item): Any {
        val bundle = Bundle()
        when {
            oldItem is SortingFilterAdapter.Item.TagHolder && newItem is SortingFilterAdapter.Item.TagHolder -> {
                // Only pair rows can reach this: a matched Title always has equal contents, so
                // DiffUtil never asks for its payload.
                bundle.putBoolean("SELECTED", newItem.tag.second)
            }
        }
        return bundle
    }
}
