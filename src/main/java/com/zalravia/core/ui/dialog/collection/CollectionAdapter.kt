/*
 * Lists a user's collections in a RecyclerView, drawing an entry with an empty id as an Add tile
 * instead of a collection card. Collection taps send the tapped id and a copy of selectedRecipeIds
 * to the CollectionListener. Add taps report either a new collection or the limit.
 * maxCollectionCount and isPremium are functions, read again on each bind and tap, so their
 * current values apply.
 */
package com.zalravia.core.ui.dialog.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.ui.R
import unnamed.CollectionListener
import unnamed.ItemCollectionAddBinding
import unnamed.ItemCollectionBinding
import unnamed.DimensionUtils.dpToPx
import kotlin.collections.toList

class CollectionAdapter(
    private val data: List<SectionItem>,
    val disabledCollectionIds: List<String>,
    val collectionCount: Int,
    val maxCollectionCount: () -> Int,
    val isPremium: () -> Boolean,
    val selectedRecipeIds: List<String>,
    val listener: CollectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // empty entry for the "Add" item
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // add a special ViewHolder for the "Add" item
        return if (data[position].id.isEmpty()) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns only 0 or 1, so the exception marks a type this adapter never
        // produces.
        return when (viewType) {
            0 -> {
                val binding = ItemCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }

            1 -> {
                val binding = ItemCollectionAddBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AddViewHolder(binding)
            }

            else -> throw RuntimeException("there is no type that matches: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> (holder as ItemViewHolder).bind(data[position])
            1 -> (holder as AddViewHolder).bind()
        }
    }

    inner class ItemViewHolder(private val binding: ItemCollectionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SectionItem) = with(binding.collectionView) {
            val id = item.id
            setText(item.text)
            loadImage(item.imageUrl, dpToPx(96), dpToPx(96), R.drawable.placeholder_square)
            // A disabled view does not deliver taps to its click listener, so collections in
            // disabledCollectionIds cannot be selected by touch.
            isEnabled = id !in disabledCollectionIds
            // The listener is replaced on each bind, so a recycled view reports the id of the item
            // now bound to it.
            setOnClickListener { onItemClick(id, it) }
        }

        private fun onItemClick(id: String, view: View) {
            listener.onCollectionSelected(id, selectedRecipeIds.toList())
        }
    }

    inner class AddViewHolder(private val binding: ItemCollectionAddBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() = with(binding) {
            val icon = when {
                // itemCount counts all entries, the Add entry included: with a limit of 5, five
                // entries and no premium, the lock icon shows.
                itemCount >= maxCollectionCount() && !isPremium() -> R.drawable.ic_lock_favorite_collection
                else -> R.drawable.ic_add_favorite_collection
            }
            addCollectionView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
            addCollectionView.setOnClickListener(::onAddClick)
        }

        private fun onAddClick(view: View) {
            when {
                // Uses collectionCount from the constructor, and isPremium is not consulted here:
                // with a limit of 5, a count of 4 asks to add, while 5 or more reports the limit.
                collectionCount < maxCollectionCount() -> listener.onAddCollection()
                else -> listener.onCollectionLimitReached()
            }
        }
    }

    data class SectionItem(val id: String, val text: String, val imageUrl: String)
}
