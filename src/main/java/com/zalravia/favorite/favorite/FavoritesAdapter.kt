/*
 * Maps FavoriteAdapterItem variants to view types and holders: recipe cards, an empty-state count,
 * a no-results row, a banner, and a more button for anything else. Recipe cards past maxRecipes
 * are locked unless selection mode is on. Taps and long presses go to the FavoriteListener or the
 * constructor lambdas. Changing selectionMode or searchQuery rebinds every row, while a "selected"
 * payload only redraws a card's selection icon.
 */
package com.zalravia.favorite.favorite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.favorite.FavoriteAdapterItem
import com.zalravia.core.misc.highlightQuery
import com.zalravia.favorite.R
import androidx.core.content.ContextCompat
import unnamed.FavoriteBannerItemBinding
import unnamed.FavoriteEmptyItemBinding
import unnamed.FavoriteItemDiffCallback
import unnamed.FavoriteListener
import unnamed.FavoriteMoreItemBinding
import unnamed.FavoriteNoResultItemBinding
import unnamed.FavoriteRecipeItemBinding
import unnamed.ItemClickListener
import unnamed.RecipeCardViewHolder
import com.zalravia.core.R as CoreR

/**
 * A maxRecipes of -1 turns locking off, and a listId of "deleted" disables long-press selection.
 * newLabels and cookedLabels are read at bind time, so new values show only after rows rebind.
 */
class FavoritesAdapter(
    var listId: String,
    var maxRecipes: Int,
    var newLabels: List<RecipeLabel>,
    var cookedLabels: List<String>,
    val favoriteListener: FavoriteListener,
    val onItemSelectionChanged: ((Recipe) -> Unit),
    val onMoreFavoritesClicked: () -> Unit,
    val onBannerClicked: () -> Unit = {},
    val onBannerRemoved: () -> Unit = {}
) : ListAdapter<FavoriteAdapterItem, RecyclerView.ViewHolder>(FavoriteItemDiffCallback()) {

    companion object {
        private const val TYPE_RECIPE: Int = 0
        private const val TYPE_EMPTY: Int = 1
        private const val TYPE_MORE: Int = 2
        private const val TYPE_NO_RESULTS: Int = 3
        private const val TYPE_BANNER: Int = 4
    }

    // Read at bind time by isPositionLocked and bindSelection, so a mode change must rebind every
    // visible holder, not just the changed items.
    private var selectionMode: Boolean = false

    fun updateSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        notifyDataSetChanged()
    }

    // Rebinding all rows re-highlights each title against the new query, even when the list is
    // unchanged.
    var searchQuery: String = ""
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // No-results and more items carry nothing per position, so they have no branch and their
        // holders stay as created.
        when (val item = getItem(position)) {
            is FavoriteAdapterItem.FavoriteRecipe -> (holder as FavoriteRecipeViewHolder).bindRecipe(
                item,
                searchQuery,
                isPositionLocked(position)
            )

            is FavoriteAdapterItem.EmptyItem -> (holder as EmptyViewHolder).bindCount(item.number)
            is FavoriteAdapterItem.BannerItem -> (holder as BannerViewHolder).bind()
        }
    }


    // Empty payloads mean a full bind. Otherwise only the first payload is read, and it must be a
    // Bundle. Only its "selected" key acts, and only on a recipe holder, where it swaps the
    // selection icon without rebinding the card.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = payloads[0] as Bundle
            for (k in item.keySet()) {
                if (k == "selected") {
                    if (holder is FavoriteRecipeViewHolder) {
                        holder.bindSelection(item.getBoolean(k))
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_RECIPE -> {
            val binding = FavoriteRecipeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FavoriteRecipeViewHolder(binding)
        }
        TYPE_EMPTY -> {
            val binding = FavoriteEmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            EmptyViewHolder(binding)
        }
        TYPE_MORE -> {
            val binding = FavoriteMoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MoreViewHolder(binding)
        }
        TYPE_NO_RESULTS -> {
            val binding = FavoriteNoResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            NoResultViewHolder(binding)
        }
        TYPE_BANNER -> {
            val binding = FavoriteBannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BannerViewHolder(binding)
        }
        else -> throw (RuntimeException("there is no type that matches: $viewType"))
    }

    // Any item not matched above falls back to the more-button layout.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is FavoriteAdapterItem.FavoriteRecipe -> TYPE_RECIPE
        is FavoriteAdapterItem.EmptyItem -> TYPE_EMPTY
        is FavoriteAdapterItem.NoResultItem -> TYPE_NO_RESULTS
        is FavoriteAdapterItem.BannerItem -> TYPE_BANNER
        else -> TYPE_MORE
    }

    // position counts a banner if one is present. With maxRecipes 3, positions 3 and up are locked
    // and 0 to 2 stay open. A maxRecipes of -1, or active selection mode, locks nothing.
    private fun isPositionLocked(position: Int): Boolean {
        return maxRecipes != -1 && position >= maxRecipes && !selectionMode
    }

    inner class NoResultViewHolder(val binding: FavoriteNoResultItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Makes the row span every column. The cast only succeeds under a
         * StaggeredGridLayoutManager, and the params are set back so the view picks up the change.
         */
        init {
            val lp = itemView.layoutParams
            (lp as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
            itemView.layoutParams = lp
        }
    }

    inner class MoreViewHolder(val binding: FavoriteMoreItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        /**
         * Set once here because the row has no per-position data.
         */
        init {
            binding.btnMore.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            onMoreFavoritesClicked()
        }
    }

    inner class EmptyViewHolder(val binding: FavoriteEmptyItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindCount(number: Int) {
            binding.tvNumber.text = number.toString()
        }
    }

    inner class BannerViewHolder(val binding: FavoriteBannerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Full-span, with the same layout manager requirement as the no-results row.
         */
        init {
            val layoutParams = itemView.layoutParams
            (layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
            itemView.layoutParams = layoutParams
        }

        fun bind() {
            binding.root.setOnClickListener { onBannerClicked() }
            binding.btnClose.setOnClickListener { onBannerRemoved() }
        }
    }

    inner class FavoriteRecipeViewHolder(binding: FavoriteRecipeItemBinding) :
        RecipeCardViewHolder<FavoriteAdapterItem.FavoriteRecipe>(binding) {

        /**
         * Left empty because the adapter binds recipes through bindRecipe, which also needs the
         * query and lock state.
         */
        override fun bind(
            item: FavoriteAdapterItem.FavoriteRecipe,
            isSelected: Boolean,
            listener: ItemClickListener?
        ) {
            /* no op */
        }

        /**
         * Listeners are reset on every bind so their lambdas capture the recipe this recycled
         * holder now shows; the lock state comes from the adapter's bound position.
         */
        fun bindRecipe(recipePair: FavoriteAdapterItem.FavoriteRecipe, searchQuery: String, isRecipeLocked: Boolean) {
            bindCard(recipePair.recipe, isRecipeLocked, recipePair.selected, imageUrl = recipePair.recipe.favImageUrl)

            binding.root.setOnClickListener { selectRecipe(recipePair) }
            binding.root.setOnLongClickListener { handleRecipeLongPress(recipePair) }

            binding.tvTitle.text = highlightQuery(recipePair.recipe.title, itemView.context, searchQuery)

            bindLabel(recipePair.recipe.id)
            bindSelection(recipePair.selected)
        }

        fun selectRecipe(recipePair: FavoriteAdapterItem.FavoriteRecipe) {
            // In selection mode a tap toggles the recipe through onItemSelectionChanged, then
            // calls onSelectionChanged when recipePair.selected was true as bound.
            if (selectionMode) { // currently in selection mode
                onItemSelectionChanged(recipePair.recipe)
                if (recipePair.selected) {
                    favoriteListener.onSelectionChanged()
                } else if (!selectionMode) {
                    favoriteListener.onSelectionChanged()
                }

            } else if (!isPositionLocked(q())) {
                val bannerItemPresent =
                    currentList.firstOrNull { it is FavoriteAdapterItem.BannerItem }
                if (bannerItemPresent != null) {
                    favoriteListener.onRecipeClicked(recipePair.recipe, k() - 1)
                } else {
                    favoriteListener.onRecipeClicked(recipePair.recipe, k())
                }
            }
        }

        /**
         * In the "deleted" list returning false leaves the press unconsumed, so the normal click
         * can still follow on release. Elsewhere it toggles selection, notifies the listener and
         * consumes the press.
         */
        fun handleRecipeLongPress(recipePair: FavoriteAdapterItem.FavoriteRecipe) : Boolean {
            if (listId != "deleted") {
                onItemSelectionChanged(recipePair.recipe)
                favoriteListener.onSelectionChanged()
                return true
            }
            return false
        }

        /**
         * Cooked is checked first, so an id found in both lists shows the cooked label. The GONE
         * branch clears a label left over from the holder's previous recipe.
         */
        private fun bindLabel(recipeId: String) {
            if (cookedLabels.contains(recipeId)) {
                val labelTitle = itemView.context.getString(CoreR.string.favoritesview_label_cooked)
                val backgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_label_cooked)
                binding.tvLabel.background = backgroundDrawable
                binding.tvLabel.text = labelTitle
                binding.tvLabel.visibility = View.VISIBLE
            } else if (newLabels.any { it.recipeId == recipeId }) {
                val labelTitle = itemView.context.getString(CoreR.string.favoritesview_label_new)
                val backgroundDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_label_new)
                binding.tvLabel.background = backgroundDrawable
                binding.tvLabel.text = labelTitle
                binding.tvLabel.visibility = View.VISIBLE
            } else {
                binding.tvLabel.visibility = View.GONE
            }
        }

        /**
         * The image is set from selected even while hidden, so it is already right when selection
         * mode turns on and rows rebind.
         */
        fun bindSelection(selected: Boolean) {
            binding.ivSelect.visibility = if (selectionMode) View.VISIBLE else View.GONE
            binding.ivSelect.setImageResource(
                if (selected) CoreR.drawable.ic_check_circle_red else CoreR.drawable.ic_plus_white
            )
        }
    }
}
