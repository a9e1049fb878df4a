/*
 * Shows category filter choices as title rows and chips, where each chip shows a category's label,
 * its icon and its checked state. ListAdapter diffs each submitted Item list, and each Item's type
 * picks the view holder that onCreateViewHolder creates. Full binds go through the two-argument
 * onBindViewHolder. Selection-only changes arrive as Bundle payloads, so a chip is re-checked
 * without rebinding its text and icon. Clicking a chip passes the category's string key to
 * onClickItem.
 */
package com.zalravia.favorite.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import unnamed.CategoryItemBinding
import unnamed.TitleItemBinding
import unnamed.getCategoryIconRes
import unnamed.getCategoryLabelRes

class CategoryFilterAdapter(val onClickItem: (String) -> Unit) :
    ListAdapter<CategoryFilterAdapter.Item, RecyclerView.ViewHolder>(FilterItemDiffCallback()) {

    /**
     * Returns 1 for a chip and 2 for a title; these values must match the branches in
     * onCreateViewHolder, which throws for any other value.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position).type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (val item = getItem(position)) {
            is Item.TagHolder -> (holder as CategoryViewHolder).bind(item)
            is Item.Title -> (holder as TitleViewHolder).bind(item)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> CategoryViewHolder(CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> TitleViewHolder(TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw RuntimeException("there is no type that matches: $viewType")
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload the item is fully rebound; otherwise only the latest payload is read, and
        // it must be a Bundle or the cast throws.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Partial update: only the selection state changed
            val bundle = payloads.last() as Bundle
            for (key in bundle.keySet()) {
                // Keys other than SELECTED are ignored, and title rows are skipped. For example,
                // payloads [{SELECTED=false}, {SELECTED=true}] leave the chip checked, because
                // only the last one is read.
                if (key == SELECTED && holder is CategoryViewHolder) {
                    val isChecked = bundle.getBoolean(key)
                    holder.updateSelection(isChecked)
                }
            }
        }
    }

    companion object {
        private const val SELECTED = "SELECTED"
    }

    inner class TitleViewHolder(private val binding: TitleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(title: Item.Title) {
            binding.titleText.text = title.title
        }
    }

    inner class CategoryViewHolder(private val binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: Item.TagHolder) {
            binding.chip.text = category.tag.first
            binding.chip.isChecked = category.tag.second
            with(binding.chip) {
                // The listener is set again on every bind, so a recycled holder reports the key of
                // the item it now shows.
                setOnClickListener { onClickItem(category.tag.first) }
            }
            // This label resource replaces the raw key that was set as the text above, so the
            // label is what stays visible.
            binding.chip.setText(category.tag.first.getCategoryLabelRes())
            // Zero in the start, end and bottom slots means no drawable there, so the only icon
            // sits above the label.
            binding.chip.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                category.tag.first.getCategoryIconRes(3),
                0,
                0
            )
        }

        fun updateSelection(selected: Boolean) {
            binding.chip.isChecked = selected
        }
    }

    sealed class Item(val type: Int) {
        data class TagHolder(val tag: Pair<String, Boolean>) : Item(1)
        data class Title(val title: String) : Item(2)
    }
}
