/*
 * Lists sorting choices as title rows and chips, where each chip holds one SortingOption and
 * whether it is selected. ListAdapter diffs each submitted Item list, Item.type chooses the
 * holder, and Bundle payloads update only the checked flag. A click converts the chip's
 * SortingOption to a Sorting before passing it to onClickItem.
 */
package com.zalravia.favorite.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.repository.Sorting
import unnamed.SortingOption
import unnamed.TagItemBinding
import unnamed.TitleItemBinding

class SortingFilterAdapter(val onClickItem: (Sorting) -> Unit) :
    ListAdapter<SortingFilterAdapter.Item, RecyclerView.ViewHolder>(SortingDiffCallback()) {

    override fun getItemViewType(position: Int): Int =
        getItem(position).type

    /**
     * These casts hold only while getItemViewType and onCreateViewHolder agree, so that each
     * TagHolder gets a SortingViewHolder and each Title gets a TitleViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (val item = getItem(position)) {
            is Item.TagHolder -> (holder as SortingViewHolder).bind(item)
            is Item.Title -> (holder as TitleViewHolder).bind(item)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> SortingViewHolder(TagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> TitleViewHolder(TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw RuntimeException("there is no type that matches: $viewType")
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind; a non-empty list is read only at its last entry,
        // which must be a Bundle.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Partial update: only the selection state changed
            val bundle = payloads.last() as Bundle
            for (key in bundle.keySet()) {
                // Only the SELECTED flag is applied, and only to chip rows. The text and click
                // listener from the last full bind stay as they are.
                if (key == SELECTED && holder is SortingViewHolder) {
                    val isChecked = bundle.getBoolean(key)
                    holder.updateSelection(isChecked)
                }
            }
        }
    }

    companion object {
        /**
         * Must match the key under which the payload Bundle stores the selection flag.
         */
        private const val SELECTED = "SELECTED"
    }

    inner class TitleViewHolder(private val binding: TitleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(title: Item.Title) {
            binding.titleText.text = title.title
        }
    }

    inner class SortingViewHolder(private val binding: TagItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: Item.TagHolder) {
            // getLabel yields a string resource id, which is resolved through the item view's
            // context.
            binding.chip.text = itemView.context.getString(category.tag.first.getLabel())
            binding.chip.isChecked = category.tag.second
            with(binding.chip) {
                // The listener is set on each bind, so a recycled holder reports the option it
                // currently shows.
                setOnClickListener { onClickItem(category.tag.first.getSortingOption()) }
            }
            binding.chip.uncheckable = true
        }

        fun updateSelection(selected: Boolean) {
            binding.chip.isChecked = selected
        }
    }

    sealed class Item(val type: Int) {
        data class TagHolder(val tag: Pair<SortingOption, Boolean>) : Item(1)
        data class Title(val title: String) : Item(2)
    }
}
