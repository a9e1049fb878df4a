/*
 * A RecyclerView row that holds a nested, collapsible list of checked ingredients. bind creates
 * the inner adapter and wires the toggle only on first use, then submits each new ingredient list.
 * The toggle flips the expanded flag, syncs visibility and reports the new state to the listener.
 * The inner ListAdapter binds IngredientViewHolder rows and staggers their enter animation by
 * position. When a row's check state changes, the adapter removes that row from its own list
 * before notifying the listener.
 */
package com.zalravia.shoppinglist.detail.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.shoppinglist.R
import unnamed.BaseShoppingListDetailAdapter
import unnamed.CheckedIngredientsItemBinding
import unnamed.IngredientItemBinding
import unnamed.IngredientViewHolder
import unnamed.ShoppingListDetailListener

internal class CheckedIngredientsViewHolder(private val binding: CheckedIngredientsItemBinding,
                                            val shoppingListDetailListener: ShoppingListDetailListener,
                                            private var expanded: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder, so a recycled holder keeps its adapter and only gets a fresh list
     * in bind.
     */
    private lateinit var adapter: CheckedIngredientsAdapter
    fun bind(item: BaseShoppingListDetailAdapter.Item.CheckedIngredientsItem) {
        // Guards one-time setup, so the click listener is not re-registered on every rebind.
        if (!::adapter.isInitialized) {
            adapter = CheckedIngredientsAdapter()
            binding.recyclerView.adapter = adapter
            binding.toggle.setOnClickListener { view -> onToggleClick(view) }
            updateVisibility()
        }
        adapter.submitList(item.ingredients)
    }

    private fun onToggleClick(view: View) {
        expanded = !expanded
        updateVisibility()
        if (expanded) {
            // Forces every row to rebind when the list becomes visible again.
            adapter.notifyDataSetChanged()
        }
        shoppingListDetailListener.onSectionExpandedChanged(6, expanded)
    }

    private fun updateVisibility() {
        binding.recyclerView.visibility = if (expanded) View.VISIBLE else View.GONE
        // The toggle button's enabled state always mirrors expanded, because it is set only here.
        binding.toggleButton.isEnabled = expanded
    }

    private inner class CheckedIngredientsAdapter : ListAdapter<BaseShoppingListDetailAdapter.Item.IngredientItem, IngredientViewHolder>(object : DiffUtil.ItemCallback<BaseShoppingListDetailAdapter.Item.IngredientItem>() {
        override fun areItemsTheSame(oldItem: BaseShoppingListDetailAdapter.Item.IngredientItem, newItem: BaseShoppingListDetailAdapter.Item.IngredientItem): Boolean {
            // Full equality is used for identity as well, so a changed item is diffed as a removal
            // plus an insertion, not an in-place update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: BaseShoppingListDetailAdapter.Item.IngredientItem, newItem: BaseShoppingListDetailAdapter.Item.IngredientItem): Boolean {
            return oldItem == newItem
        }
    }) {
        private fun animateIn(view: View, position: Int) {
            val animation = AnimationUtils.loadAnimation(view.context, R.anim.ingredient_in)
            // The delay grows 100 ms per position, e.g. the row at position 3 starts after 300 ms.
            animation.startOffset = position * 100L
            view.startAnimation(animation)
        }

        override fun onBindViewHolder(holder: IngredientViewHolder, position: Int) {
            // The flag is true only for the final row, e.g. with 4 items only position 3.
            holder.bind(getItem(position), itemCount - 1 == position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IngredientViewHolder {
            val ingredientBinding = IngredientItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The two lambdas route the row's animation request and check change back into this
            // adapter.
            return IngredientViewHolder(ingredientBinding,
                shoppingListDetailListener,
                { view, position -> animateIn(view, position) },
                { position, itemId, checked, isCustom, amount -> onItemCheckChanged(position, itemId, checked, isCustom, amount) })
        }

        private fun onItemCheckChanged(position: Int, itemId: String, checked: Boolean, isCustom: Boolean, amount: String) {
            // A mutable copy is needed because currentList is read-only, and ListAdapter diffs
            // only when it is given a new list instance.
            val currentList: MutableList<BaseShoppingListDetailAdapter.Item.IngredientItem> = currentList.toMutableList()
            // Relies on the position reported by the row still matching this list.
            currentList.removeAt(position)
            adapter.submitList(currentList)
            // The row is removed locally before the listener is told, so the section shrinks
            // without waiting for a new bind.
            shoppingListDetailListener.onIngredientRemoved(itemId, checked, isCustom, amount)
        }
    }
}
