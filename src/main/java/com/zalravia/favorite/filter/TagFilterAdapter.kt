/*
 * Shows tag filter choices as title rows and chips, where each chip holds a Tag and whether it is
 * selected. ListAdapter diffs each submitted Item list, and Item.type chooses which holder
 * onCreateViewHolder inflates. Selection-only changes arrive as Bundle payloads, which re-check a
 * chip without a full rebind. The chip shows the tag's title, while a click reports the tag's id
 * to onClickItem.
 */
package com.zalravia.favorite.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.Tag
import unnamed.TagItemBinding
import unnamed.TitleItemBinding

class TagFilterAdapter(val onClickItem: (String) -> Unit) :
    ListAdapter<TagFilterAdapter.Item, RecyclerView.ViewHolder>(TagDiffCallback()) {

    override fun getItemViewType(position: Int): Int =
        getItem(position).type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        when (val item = getItem(position)) {
            is Item.TagHolder -> (holder as TagViewHolder).bind(item)
            is Item.Title -> (holder as TitleViewHolder).bind(item)
        }

    /**
     * Type 1 inflates a chip row and type 2 a title row. Any other value throws, so a new Item
     * subclass needs its own branch here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> TagViewHolder(TagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            2 -> TitleViewHolder(TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw RuntimeException("there is no type that matches: $viewType")
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // No payload means a full rebind; otherwise only the latest payload is read, and it must be a
        // Bundle.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Partial update: only the selection state changed
            val bundle = payloads.last() as Bundle
            for (key in bundle.keySet()) {
                // For example, a last payload of {SELECTED=true} sets this chip checked. Title
                // holders and any other keys are ignored.
                if (key == SELECTED && holder is TagViewHolder) {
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

    inner class TagViewHolder(private val binding: TagItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: Item.TagHolder) {
            binding.chip.text = category.tag.first.title
            binding.chip.isChecked = category.tag.second
            with(binding.chip) {
                // The id, not the displayed title, identifies the tag to the caller. The listener
                // is replaced on each bind, so it always matches the current item.
                setOnClickListener { onClickItem(category.tag.first.id) }
            }
        }

        fun updateSelection(selected: Boolean) {
            binding.chip.isChecked = selected
        }
    }

    sealed class Item(val type: Int) {
        /**
         * Data-class equality compares the whole pair, so the same tag with a different selected
         * flag counts as a different item.
         */
        data class TagHolder(val tag: Pair<Tag, Boolean>) : Item(1)
        data class Title(val title: String) : Item(2)
    }
}
