/*
 * A one-row ListAdapter that puts the shared collections adapter in a horizontal list. Submitting
 * a one-item list shows the row. The diff callback reports any two items as the same with equal
 * contents, so submitting a new list never rebinds or replaces the row. Each view holder wires its
 * inner list once, when it is created, which leaves onBindViewHolder with nothing to do.
 */
package com.zalravia.favorite.favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import unnamed.CollectionListAdapter
import unnamed.ItemCollectionsHeaderBinding

/**
 * The favorites tab's collection row above the recipes: one full-width row holding the
 * collections list. The tab removes it (submitList(null)) while recipes are being selected.
 */
class CollectionsHeaderAdapter(
    private val collectionsAdapter: CollectionListAdapter
) : ListAdapter<CollectionsHeaderAdapter.HeaderItem, CollectionsHeaderAdapter.HeaderViewHolder>(
    object : DiffUtil.ItemCallback<HeaderItem>() {
        /**
         * Every HeaderItem matches every other, so swapping the item instance keeps the existing
         * row untouched.
         */
        override fun areItemsTheSame(oldItem: HeaderItem, newItem: HeaderItem) = true
        override fun areContentsTheSame(oldItem: HeaderItem, newItem: HeaderItem) = true
    }
) {

    // Carries no data; only whether the list holds it matters.
    class HeaderItem

    inner class HeaderViewHolder(val binding: ItemCollectionsHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * In a staggered grid, isFullSpan makes the row cross every column. The params are
         * assigned back so the view applies the change. Under any other layout manager the safe
         * cast gives null and the params are left as they are.
         */
        init {
            (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
                it.isFullSpan = true
                itemView.layoutParams = it
            }
            binding.recyclerView.layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // The inner list shows collectionsAdapter directly, so that adapter's own updates
            // reach the row without any rebind here.
            binding.recyclerView.adapter = collectionsAdapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderViewHolder(ItemCollectionsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    // Nothing to bind: the row's content comes from collectionsAdapter, which was set when the
    // holder was created.
    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
    }
}
