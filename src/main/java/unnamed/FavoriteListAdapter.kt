/*
 * Drives a RecyclerView of a favorites list that mixes recipe cards with empty, no-result, expand,
 * recommendations and full-width banner rows. The ListAdapter diffs FavoriteAdapterItem lists with
 * FavoriteDiffCallback, getItemViewType maps each item variant to a view type, and
 * onCreateViewHolder inflates the matching holder. Two adapter-wide flags, selectionMode and
 * searchQuery, are read on every recipe bind, so changing either one forces a full rebind. Recipes
 * past maxRecipes are shown locked unless selection mode is on, and clicks on rows and banners go
 * to the constructor callbacks.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.data.model.favorite.FavoriteAdapterItem
import com.zalravia.favorite.R
import kotlin.math.ceil

/**
 * A maxRecipes of -1 turns off locking. Any other value is the number of recipe rows, counted
 * after the banner rows, that stay unlocked. listId is compared with RecipeList.KEY_ID_DELETED to
 * turn off long-press selection for that list.
 */
class FavoriteListAdapter(
    val listId: String,
    private val maxRecipes: Int,
    val newLabels: List<RecipeLabel>,
    val cookedLabels: List<String>,
    val favoriteListener: RecipeListCallbacks,
    val onItemSelectionChanged: (Recipe) -> Unit,
    val onMoreFavoritesClicked: () -> Unit,
    val onBannerClicked: (FavoriteAdapterItem) -> Unit = {},
    val onBannerRemoved: (FavoriteAdapterItem) -> Unit = {},
    private val onMoreRecommendationsClicked: (() -> Unit)? = null,
    private val recipeItemClickListener: RecipeItemClickListener? = null
) : ListAdapter<FavoriteAdapterItem, RecyclerView.ViewHolder>(FavoriteDiffCallback()) {

    // Also turns off locking: while it is true, isPositionLocked returns false for every position.
    private var selectionMode = false
    // Passed to every recipe title bind for highlighting. It starts empty.
    private var searchQuery: String = ""

    // Any variant not listed, such as ExpandItem, falls through to TYPE_EXPAND, so it must be
    // paired with a MoreFavoritesViewHolder in onCreateViewHolder.
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is FavoriteAdapterItem.FavoriteRecipe -> TYPE_RECIPE
        is FavoriteAdapterItem.EmptyItem -> TYPE_EMPTY
        is FavoriteAdapterItem.NoResultItem -> TYPE_NO_RESULTS
        is FavoriteAdapterItem.MatchGameItem -> TYPE_MATCH_GAME
        is FavoriteAdapterItem.SignUpItem -> TYPE_SIGN_UP
        is FavoriteAdapterItem.RecommendationsItem -> TYPE_RECOMMENDATIONS
        else -> TYPE_EXPAND
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder casts rely on getItemViewType and onCreateViewHolder agreeing on the type for
        // each variant. Expand and no-result rows need no per-item data and are left as inflated.
        when (val item = getItem(position)) {
            is FavoriteAdapterItem.FavoriteRecipe -> {
                // The lock state is worked out from the adapter position at bind time, so it
                // shifts if banner rows are added or removed above this recipe.
                val isRecipeLocked = this@FavoriteListAdapter.isPositionLocked(position)
                (holder as FavoriteRecipeViewHolder).bindRecipe(item, searchQuery, isRecipeLocked)
            }
            is FavoriteAdapterItem.EmptyItem -> {
                (holder as EmptyViewHolder).bindNumber(item.number)
            }
            is FavoriteAdapterItem.RecommendationsItem -> {
                (holder as RecommendationsViewHolder).bind(
                    item,
                    recipeItemClickListener,
                    onMoreRecommendationsClicked
                )
            }
            is FavoriteAdapterItem.MatchGameItem -> {
                (holder as MatchGameViewHolder).bind()
            }
            is FavoriteAdapterItem.SignUpItem -> {
                (holder as SignUpViewHolder).bind()
            }
            else -> {
                // nop
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        TYPE_RECIPE -> FavoriteRecipeViewHolder(
            ItemFavoriteRecipeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        TYPE_EMPTY -> EmptyViewHolder(
            ItemEmptyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        TYPE_EXPAND -> MoreFavoritesViewHolder(
            ItemMoreFavoritesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        TYPE_MATCH_GAME -> MatchGameViewHolder(
            ItemMatchGameBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        TYPE_SIGN_UP -> SignUpViewHolder(
            ItemSignUpBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        TYPE_NO_RESULTS -> NoResultViewHolder(
            ItemNoResultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        TYPE_RECOMMENDATIONS -> RecommendationsViewHolder(
            ItemRecommendationsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        else -> {
            // Reached only if a view type is added to the companion without a matching branch
            // here.
            throw RuntimeException("there is no type that matches: $viewType")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload this does a full bind. With a payload, only the check icon is updated,
        // which avoids reloading the image and rebinding the label.
        if (payloads.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.last().let {
                // Only the latest payload is read and it must be a Bundle; any other payload type
                // throws here.
                val bundle = it as Bundle
                // Only the "selected" key has an effect, and only on recipe holders. Other keys
                // and other holder types are ignored.
                for (key in bundle.keySet()) {
                    when (key) {
                        "selected" -> {
                            if (holder is FavoriteRecipeViewHolder) {
                                val selected = bundle.getBoolean(key)
                                holder.bindSelection(selected)
                            }
                        }
                    }
                }
            }
        }
    }

    internal inner class FavoriteRecipeViewHolder(binding: ItemFavoriteRecipeBinding) :
        RecipeViewHolder<FavoriteAdapterItem.FavoriteRecipe>(binding) {

        override fun bind(
            item: FavoriteAdapterItem.FavoriteRecipe,
            isSelected: Boolean,
            listener: RecipeItemClickListener?
        ) {
            // no-op, we override this with the bindRecipe() function
        }

        fun bindRecipe(
            recipePair: FavoriteAdapterItem.FavoriteRecipe,
            searchQuery: String,
            isRecipeLocked: Boolean
        ) {
            // The base bindRecipe gets the recipe, its lock state, its selection and its image
            // URL. The lines below add the click handlers, the highlighted title, the label and
            // the check icon.
            bindRecipe(
                recipePair.recipe,
                isRecipeLocked,
                recipePair.selected,
                recipePair.recipe.getFavImageUrl()
            )
            // The listeners are set again on every bind so that a recycled holder acts on the item
            // it now shows, not on an earlier one.
            binding.root.setOnClickListener { onRecipeClick(recipePair) }
            binding.root.setOnLongClickListener { onRecipeLongClick(recipePair) }
            binding.title.text =
                recipePair.recipe.title.highlightQuery(itemView.context, searchQuery)
            bindLabel(recipePair.recipe.id)
            bindSelection(recipePair.selected)
        }

        private fun onRecipeClick(recipePair: FavoriteAdapterItem.FavoriteRecipe) {
            val recipe = recipePair.recipe
            // In selection mode a tap only toggles the selection, even on a recipe past
            // maxRecipes, because nothing is locked in this mode.
            if (isSelectionMode()) {
                onItemSelectionChanged(recipe)
                // recipePair.selected is the state from the last bind, before this toggle, and
                // isSelectionMode() is read again after the callback. A refresh happens when a
                // selected item is deselected or when the callback has left selection mode.
                if (recipePair.selected || !isSelectionMode()) {
                    favoriteListener.onRefresh()
                }
            } else {
                // bindingAdapterPosition is read at click time, so the lock check uses the current
                // position, not the one seen at bind.
                if (isPositionLocked(bindingAdapterPosition)) {
                    favoriteListener.onScrollEnd()
                } else {
                    // the match game item, if present, shifts the positions of the recipes by one
                    val scrollPosition = if (currentList.find { it is FavoriteAdapterItem.MatchGameItem } != null) {
                        // Example: with a match game item at index 0, a recipe at adapter position
                        // 3 is reported as 2. Unlike getRecipePosition, a SignUpItem is not
                        // subtracted here.
                        bindingAdapterPosition - 1
                    } else {
                        bindingAdapterPosition
                    }
                    favoriteListener.onRecipeClick(recipe, scrollPosition)
                }
            }
        }

        private fun onRecipeLongClick(recipePair: FavoriteAdapterItem.FavoriteRecipe): Boolean {
            // In the deleted list this returns false, so the long press is not consumed and
            // selection does not start.
            if (listId != RecipeList.KEY_ID_DELETED) {
                onItemSelectionChanged(recipePair.recipe)
                favoriteListener.onRefresh()
                return true
            }

            return false
        }

        fun bindLabel(recipeId: String) {
            val resources = itemView.context
            // The cooked label takes precedence, so a recipe that is both cooked and new shows
            // only the cooked label.
            if (cookedLabels.contains(recipeId)) {
                binding.tvLabel.background =
                    ContextCompat.getDrawable(resources, R.drawable.ic_label_cooked)
                binding.tvLabel.text =
                    resources.getString(com.zalravia.core.ui.R.string.favoritesview_label_cooked)
                binding.tvLabel.visibility = View.VISIBLE
            } else {
                if (!newLabels.isNullOrEmpty() && newLabels.find { it.recipeId == recipeId } != null
                ) {
                    val label = ContextCompat.getDrawable(resources, R.drawable.ic_label_new)
                    val text =
                        resources.getString(com.zalravia.core.ui.R.string.favoritesview_label_new)
                    binding.tvLabel.background = label
                    binding.tvLabel.text = text
                    binding.tvLabel.visibility = View.VISIBLE
                } else {
                    // The view is hidden explicitly because a recycled holder may still show the
                    // label of its previous recipe.
                    binding.tvLabel.visibility = View.GONE
                }
            }
        }

        fun bindSelection(selected: Boolean) {
            // The icon is hidden outside selection mode, whatever the selected flag, and shows a
            // check or a plus inside it.
            binding.ivSelect.visibility = if (isSelectionMode()) View.VISIBLE else View.GONE
            binding.ivSelect.setImageResource(
                if (selected) com.zalravia.core.ui.R.drawable.ic_check_circle_red
                else com.zalravia.core.ui.R.drawable.ic_plus_white
            )
        }
    }

    inner class EmptyViewHolder(val binding: ItemEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindNumber(number: Int) {
            // Shows the item's number as plain text.
            binding.tvNumber.text = number.toString()
        }
    }

    inner class MatchGameViewHolder(val binding: ItemMatchGameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The cast only succeeds when the RecyclerView uses a StaggeredGridLayoutManager,
            // since the params come from inflating with the parent. Any other layout manager makes
            // this throw. Making the row full span lets the banner cover all columns.
            val layoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
            itemView.layoutParams = layoutParams
        }

        fun bind() {
            // Sends the singleton MatchGameItem, not the bound item, so callers can tell which
            // banner was tapped or closed.
            binding.root.setOnClickListener { onBannerClicked(FavoriteAdapterItem.MatchGameItem) }
            binding.btnClose.setOnClickListener { onBannerRemoved(FavoriteAdapterItem.MatchGameItem) }
        }
    }

    inner class SignUpViewHolder(val binding: ItemSignUpBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            val layoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
            itemView.layoutParams = layoutParams
        }

        fun bind() {
            // Sends SignUpItem for both a tap and a close, the same way as the match game banner.
            binding.root.setOnClickListener { onBannerClicked(FavoriteAdapterItem.SignUpItem) }
            binding.btnClose.setOnClickListener { onBannerRemoved(FavoriteAdapterItem.SignUpItem) }
        }
    }

    inner class MoreFavoritesViewHolder(val binding: ItemMoreFavoritesBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            // Only the button reacts to taps, not the whole row. The listener is set once here
            // because the row has no per-item data to rebind.
            binding.btnLogin.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            onMoreFavoritesClicked()
        }
    }

    inner class NoResultViewHolder(val binding: ItemNoResultBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Same full-span setup as the banners, so the no-result message covers all columns.
            val layoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
            itemView.layoutParams = layoutParams
        }
    }

    // Example: with one MatchGameItem and one SignUpItem in the list, adapter position 12 becomes
    // recipe position 10. The count includes every such item in the list, including any that sit
    // after the position.
    private fun getRecipePosition(position: Int): Int {
        // account for extra items we've inserted into the list
        val matchGameOffset = currentList.filterIsInstance<FavoriteAdapterItem.MatchGameItem>()
            .plus(currentList.filterIsInstance<FavoriteAdapterItem.SignUpItem>()).size

        return position - matchGameOffset
    }

    // Counts the recipe, empty and expand rows, then returns itemCount - ceil(count / 2) + 1.
    // Example: 12 items of which 10 are counted gives 12 - 5 + 1 = 8.
    fun getTotalCount(): Int = currentList.count {
        (it is FavoriteAdapterItem.FavoriteRecipe || it is FavoriteAdapterItem.EmptyItem || it is FavoriteAdapterItem.ExpandItem)
    }.let { size ->
        itemCount - (ceil(size.div(2.0)).toInt()) + 1
    }

    private fun isPositionLocked(position: Int): Boolean {
        // Example: with maxRecipes 10 and one banner above, adapter position 10 maps to recipe
        // position 9 and is unlocked, while position 11 maps to 10 and is locked.
        return maxRecipes != -1 && getRecipePosition(position) >= maxRecipes && !selectionMode
    }

    private fun isSelectionMode(): Boolean {
        return selectionMode
    }

    fun setSelectionMode(it: Boolean) {
        selectionMode = it
        // A full rebind is needed because lock state and check icons depend on this flag, and
        // FavoriteDiffCallback cannot see it since it only compares list items.
        notifyDataSetChanged()
    }

    fun setSearchQuery(it: String) {
        searchQuery = it
        // Every recipe title is highlighted again against the new query. Item diffing alone would
        // not pick up the change.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * These values must stay distinct and must match the branches in both getItemViewType and
         * onCreateViewHolder.
         */
        private const val TYPE_RECIPE = 0
        private const val TYPE_EMPTY = 1
        private const val TYPE_EXPAND = 2
        private const val TYPE_NO_RESULTS = 3
        private const val TYPE_MATCH_GAME = 4
        private const val TYPE_SIGN_UP = 5
        private const val TYPE_RECOMMENDATIONS = 6
    }
}
