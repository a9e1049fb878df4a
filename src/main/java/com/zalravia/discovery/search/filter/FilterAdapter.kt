/*
 * Shows the filter list as rows of three kinds (group titles, plain filter buttons and secondary
 * filter buttons) and reports taps through the two callbacks. Each FilterItem's type number picks
 * the view holder in onCreateViewHolder, and the item's class picks the bind call. Lists are
 * diffed by FilterDiffCallback, whose Bundle payloads let the payload overload update only the
 * checked state instead of rebinding the whole row.
 */
package com.zalravia.discovery.search.filter

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.Filter
import com.zalravia.core.ui.view.FilterButton
import unnamed.SecondaryItemBinding
import unnamed.TagItemBinding
import unnamed.TitleItemBinding

class FilterAdapter(
    val onClickItem: (filter: Filter) -> Unit,
    val onClickSecondaryItem: (filter: Filter) -> Unit
) : ListAdapter<FilterAdapter.FilterItem, RecyclerView.ViewHolder>(FilterDiffCallback()) {

    /**
     * The number passed to the constructor must match a case in onCreateViewHolder: 1 is a group
     * button, 2 a secondary button and 3 a title. Any other number throws there.
     */
    sealed class FilterItem(val type: Int) {
        data class FilterGroupHolder(val filter: Filter, val isChecked: Boolean) : FilterItem(1)
        data class FilterSecondaryGroupHolder(
            val filter: Filter,
            val isChecked: Boolean,
            val isEnabled: Boolean
        ) : FilterItem(2)

        data class Title(val title: Int) : FilterItem(3)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each item's type made onCreateViewHolder build the matching
        // holder for this position.
        when (val item = getItem(position)) {
            is FilterItem.FilterGroupHolder -> (holder as GroupViewHolder).bind(item)
            is FilterItem.FilterSecondaryGroupHolder -> (holder as SecondaryViewHolder).bind(item)
            is FilterItem.Title -> (holder as TitleViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        1 -> GroupViewHolder(
            TagItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        2 -> SecondaryViewHolder(
            SecondaryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        3 -> TitleViewHolder(
            TitleItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        else -> throw RuntimeException("there is no type that matches: $viewType")
    }


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload the row is fully rebound. Otherwise only the latest payload is applied,
        // and it is assumed to be the Bundle built by FilterDiffCallback.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else {
            val bundle = payloads.last() as Bundle
            // Only the SELECTED key is acted on, so an empty Bundle leaves the row as it is.
            for (key in bundle.keySet()) {
                if (key == "SELECTED" && holder is GroupViewHolder)
                    holder.updateChecked(bundle.getBoolean(key))
                if (key == "SELECTED" && holder is SecondaryViewHolder)
                    holder.updateChecked(bundle.getBoolean(key))
            }
        }
    }

    inner class GroupViewHolder(val binding: TagItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilterItem.FilterGroupHolder) {
            // A literal title wins, and the string resource is used only when title is null.
            val title = item.filter.title
                ?: itemView.resources.getString(item.filter.titleResId)

            binding.filterButton.text = title
            binding.filterButton.isChecked = item.isChecked
            // The button flips its own checked state before calling back, so the row looks updated
            // at once. When the new list arrives with the same checked value, DiffUtil sees no
            // content change and leaves the row alone.
            binding.filterButton.setOnClickListener {
                (it as FilterButton).toggle()
                onClickItem.invoke(item.filter)
            }
        }

        /**
         * Called for SELECTED payloads. It keeps the click listener set by the last full bind.
         */
        fun updateChecked(selected: Boolean) {
            binding.filterButton.isChecked = selected
        }
    }

    inner class SecondaryViewHolder(val binding: SecondaryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilterItem.FilterSecondaryGroupHolder) {

            // Toggleable is switched off and the click handler does not call toggle, so the
            // checked look comes only from isChecked in bind or from a SELECTED payload.
            binding.filterButton.toggleable = false
            val title =
                item.filter.title ?: itemView.resources.getString(item.filter.titleResId)

            binding.filterButton.text = title

            // Intolerance filters are struck through. The else branch clears just that bit, since
            // a recycled view may still carry it from an earlier row.
            if (item.filter.parameterKey == "intolerances") {
                binding.filterButton.paintFlags = binding.filterButton.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else
                binding.filterButton.paintFlags = binding.filterButton.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

            binding.filterButton.isChecked = item.isChecked
            binding.filterButton.setOnClickListener {
                onClickSecondaryItem.invoke(item.filter)
            }

        }

        fun updateChecked(selected: Boolean) {
            binding.filterButton.isChecked = selected
        }
    }

    inner class TitleViewHolder(val binding: TitleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(title: FilterItem.Title) {
            // The divider separates groups, so it is hidden on the row at adapter position 0,
            // which is the first title.
            binding.filterGroupDivider.visibility =
                if (bindingAdapterPosition != 0) View.VISIBLE else View.GONE
            binding.filterGroupTitle.text = itemView.resources.getString(title.title)
        }
    }
}
