package com.zalravia.favorite.favorite

import androidx.recyclerview.widget.DiffUtil

/**
 * Never treats two items as the same, so the row is always rebound.
 */
class CategoryDiffCallback : DiffUtil.ItemCallback<CategoryAdapter.CategoryItem>() {

    /**
     * Returning false makes every new list show as a removal plus an insertion of the row.
     */
    override fun areItemsTheSame(
        oldItem: CategoryAdapter.CategoryItem,
        newItem: CategoryAdapter.CategoryItem
    ): Boolean = false

    override fun areContentsTheSame(
        oldItem: CategoryAdapter.CategoryItem,
        newItem: CategoryAdapter.CategoryItem
    ): Boolean = false
}
