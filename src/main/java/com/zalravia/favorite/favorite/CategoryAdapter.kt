/*
 * Shows a shared CollectionListAdapter inside a row that spans the whole width of a staggered
 * grid. Each holder is made full-span when it is created. Binding attaches the shared adapter to
 * the row's inner RecyclerView and scrolls back to the start. Items carry no data, and the diff
 * callback treats every item as new, so each list submission rebinds the row.
 */
package com.zalravia.favorite.favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import unnamed.CollectionListAdapter
import unnamed.ItemCategoryBinding

/**
 * Shows the category list as one full-width row of the staggered grid.
 */
class CategoryAdapter(
    val categoryAdapter: CollectionListAdapter
) : ListAdapter<CategoryAdapter.CategoryItem, CategoryAdapter.CategoryViewHolder>(
    CategoryDiffCallback()
) {

    /**
     * Holds no data; each instance in the submitted list yields one row.
     */
    class CategoryItem

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        CategoryViewHolder(
            ItemCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).also {
            return it
        }
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int
    ) = holder.bind()

    inner class CategoryViewHolder(
        val binding: ItemCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // Assumes the parent's layout manager is a StaggeredGridLayoutManager, or the cast fails.
        // Reassigning the params applies the full-span flag.
        init {
            (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams)
                .also { layoutParams ->
                    layoutParams.isFullSpan = true
                    itemView.layoutParams = layoutParams
                }
        }

        fun bind() {
            binding.recyclerView.apply {
                adapter = categoryAdapter
                // Runs on every bind, so the inner list resets to its first item.
                scrollToPosition(0)
            }
        }
    }
}
