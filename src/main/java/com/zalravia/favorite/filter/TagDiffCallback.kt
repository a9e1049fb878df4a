/*
 * Tells DiffUtil how to match and compare tag filter rows. A row holding a pair is identified by
 * the title of its first value and compared by its second value, while a title row is matched and
 * compared by its text. Rows of different kinds never match. When the second value changes, the
 * payload is a Bundle holding it under SELECTED.
 */
package com.zalravia.favorite.filter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil

class TagDiffCallback : DiffUtil.ItemCallback<TagFilterAdapter.Item>() {

    override fun areItemsTheSame(oldItem: TagFilterAdapter.Item, newItem: TagFilterAdapter.Item): Boolean {
        return when {
            oldItem is TagFilterAdapter.Item.TagHolder && newItem is TagFilterAdapter.Item.TagHolder -> {
                // Two tags with the same title count as one row here, so a list containing a
                // repeated title gives DiffUtil duplicate identities.
                oldItem.tag.first.title == newItem.tag.first.title
            }
            oldItem is TagFilterAdapter.Item.Title && newItem is TagFilterAdapter.Item.Title -> {
                oldItem.title == newItem.title
            }
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: TagFilterAdapter.Item, newItem: TagFilterAdapter.Item): Boolean {
        return when {
            oldItem is TagFilterAdapter.Item.TagHolder && newItem is TagFilterAdapter.Item.TagHolder -> {
                oldItem.tag.second == newItem.tag.second
            }
            oldItem is TagFilterAdapter.Item.Title && newItem is TagFilterAdapter.Item.Title -> {
                oldItem.title == newItem.title
            }
            else -> false
        }
    }

    override fun getChangePayload(oldItem: TagFilterAdapter.Item, newItem: TagFilterAdapter.Item): Any {
        val bundle = Bundle()
        when {
            oldItem is TagFilterAdapter.Item.TagHolder && newItem is TagFilterAdapter.Item.TagHolder -> {
                // Only pair rows reach this, because DiffUtil never asks for a payload when a
                // matched Title's contents are equal.
                bundle.putBoolean("SELECTED", newItem.tag.second)
            }
        }
        return bundle
    }
}
