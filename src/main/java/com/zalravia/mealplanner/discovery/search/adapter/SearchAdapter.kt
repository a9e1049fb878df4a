/*
 * Renders the discovery search list as one RecyclerView of mixed rows: headings, suggestions,
 * categories, recent searches, recipe cards and a no-results message. A caller passes the rows and
 * the currently selected recipes to submitList, which stores both and redraws every row. The
 * viewType extension maps each item subtype to a number. onCreateViewHolder picks a holder class
 * from that number, and onBindViewHolder casts the item back to the subtype that holder needs.
 * Clicks leave through the four constructor callbacks, so the adapter keeps no selection logic of
 * its own.
 */
package com.zalravia.mealplanner.discovery.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.Recipe
import com.zalravia.mealplanner.R
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import org.jetbrains.anko.sdk25.coroutines.onClick
import unnamed.DiscoverySearchItem
import unnamed.ItemNoResultsBinding
import unnamed.ItemRecipeBinding
import unnamed.ItemSearchBinding

class SearchAdapter(
    val onCategoryClicked: (DiscoverySearchItem.Category) -> Unit,
    val onLastSearchClicked: (DiscoverySearchItem.LastSearch) -> Unit,
    val onRecipeSelected: (DiscoverySearchItem.PagingRecipeItem) -> Unit,
    val onSearchItemClicked: (DiscoverySearchItem.Suggestion, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; submitList replaces the whole list and never edits it in place.
     */
    private var searchItems = listOf<DiscoverySearchItem>()
    /**
     * Recipes to show as already chosen; only their ids are compared against recipe rows.
     */
    private var selectedRecipes = listOf<Recipe>()

    // View types (DiscoverySearchItem.viewType): 0, 2, 4, 5 = search item (title, suggestion,
    // category, last search), 3 = recipe, 1 = no results text
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0, 2, 4, 5 -> {
                val binding = ItemSearchBinding.inflate(inflater, parent, false)
                SearchItemViewHolder(binding)
            }

            3 -> {
                val binding = ItemRecipeBinding.inflate(inflater, parent, false)
                RecipeViewHolder(binding)
            }

            1 -> {
                val binding = ItemNoResultsBinding.inflate(inflater, parent, false)
                SearchItemNoResultsViewHolder(binding)
            }

            else -> throw RuntimeException("there is no type that matches: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // These casts hold only because viewType gives 3 solely to PagingRecipeItem and 1
            // solely to EmptyState, so a new subtype that reuses one of those numbers would fail
            // here with a ClassCastException.
            0, 2, 4, 5 -> (holder as SearchItemViewHolder).bind(searchItems[position])
            3 -> (holder as RecipeViewHolder).bind(searchItems[position] as DiscoverySearchItem.PagingRecipeItem)
            1 -> (holder as SearchItemNoResultsViewHolder).bind(searchItems[position] as DiscoverySearchItem.EmptyState)
        }
    }

    /**
     * Returns the same list object that was last passed to submitList.
     */
    val currentList: List<DiscoverySearchItem> get() = searchItems

    fun submitList(items: List<DiscoverySearchItem>, selectedRecipes: List<Recipe>) {
        this.selectedRecipes = selectedRecipes
        searchItems = items
        // Rebinds every row because no diff is computed, so a change to selection alone still
        // needs this call to refresh the icons.
        notifyDataSetChanged()
    }

    override fun getItemCount() = searchItems.size

    /**
     * Each item's viewType must be 0 to 5, or onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int) = searchItems[position].viewType

    private inner class RecipeViewHolder(
        private val binding: ItemRecipeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiscoverySearchItem.PagingRecipeItem) {
            // A list of exactly one row shows the cover image, and any longer list shows favImage;
            // the count includes heading and suggestion rows, not only recipes.
            if (searchItems.size == 1) {
                binding.apply {
                    image.setImageURI(item.coverImage.toUri())
                }
            } else {
                binding.apply {
                    image.setImageURI(item.favImage.toUri())
                }
            }

            binding.title.text = item.title
            // Set on every bind before the locked branch, so a recycled holder that last showed a
            // locked recipe gets a working listener back.
            binding.selectButton.setOnClickListener { onRecipeSelected(item) }

            val drawable = when {
                // Selection is checked before locking, so a selected recipe keeps the check icon
                // and its select listener even when isLocked is true.
                selectedRecipes.any { recipe -> recipe.id == item.id } ->
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_check_circle_red)
                item.isLocked -> {
                    // Locked recipes cannot be selected
                    binding.selectButton.setOnClickListener { }
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_lock_24px)
                }
                else -> ContextCompat.getDrawable(itemView.context, R.drawable.ic_plus_rounded)
            }

            binding.selectButton.setImageDrawable(drawable)
        }
    }

    private inner class SearchItemViewHolder(
        private val binding: ItemSearchBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiscoverySearchItem) {
            // A Category whose titleRes is -1 shows its raw name, a Title row reads a string
            // resource, and any other subtype shows empty text.
            binding.title.text = when (item) {
                is DiscoverySearchItem.Suggestion -> item.title
                is DiscoverySearchItem.LastSearch -> item.title
                is DiscoverySearchItem.Category -> if (item.titleRes == -1) item.name else itemView.context.getString(item.titleRes)
                is DiscoverySearchItem.Title -> itemView.context.getString(item.titleRes)
                else -> ""
            }
            // Each bind installs a new handler, and for Title rows it does nothing; a Suggestion
            // passes bindingAdapterPosition as read at click time, not at bind time.
            binding.root.onClick {
                when (item) {
                    is DiscoverySearchItem.Suggestion -> onSearchItemClicked.invoke(item, bindingAdapterPosition)
                    is DiscoverySearchItem.Category -> onCategoryClicked(item)
                    is DiscoverySearchItem.LastSearch -> onLastSearchClicked(item)
                    else -> {}
                }
            }
        }
    }

    private inner class SearchItemNoResultsViewHolder(
        private val binding: ItemNoResultsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiscoverySearchItem.EmptyState) {
            binding.tvTitle.text = binding.tvTitle.context.getString(item.titleRes)
            binding.tvDescription.text = binding.tvDescription.context.getString(item.bodyRes)
        }
    }
}

/** The row kind of a search entry, as SearchAdapter and the search screen's layout choice read it. */
val DiscoverySearchItem.viewType: Int
    get() = when (this) {
        is DiscoverySearchItem.EmptyState -> 1
        is DiscoverySearchItem.Suggestion -> 2
        is DiscoverySearchItem.PagingRecipeItem -> 3
        is DiscoverySearchItem.Category -> 4
        is DiscoverySearchItem.LastSearch -> 5
        else -> 0
    }
