package com.zalravia.mealplanner.discovery.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.Recipe
import com.zalravia.mealplanner.R
import org.jetbrains.anko.sdk25.coroutines.onClick
import unnamed.ContextColorResolver
import unnamed.ItemNoResultsBinding
import unnamed.ItemRecipeBinding
import unnamed.ItemSearchBinding
import unnamed.toUri

class SearchAdapter(
    val onSearchItemClicked: (DiscoverySearchItem.Item) -> Unit,
    val onRecipeClicked: (DiscoverySearchItem.Recipe) -> Unit,
    val onRecipeSelected: (DiscoverySearchItem.Recipe) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var searchItems = listOf<DiscoverySearchItem>()
    private var selectedRecipes = listOf<Recipe>()

    // View types: 0 = search item, 1 = recipe, 2 = no results text
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = ItemSearchBinding.inflate(inflater, parent, false)
                SearchItemViewHolder(binding)
            }

            1 -> {
                val binding = ItemRecipeBinding.inflate(inflater, parent, false)
                RecipeViewHolder(binding)
            }

            2 -> {
                val binding = ItemNoResultsBinding.inflate(inflater, parent, false)
                SearchItemNoResultsViewHolder(binding)
            }

            else -> throw RuntimeException("there is no type that matches: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // These casts assume each item is the subclass its viewType names. A mismatch throws
            // ClassCastException.
            0 -> (holder as SearchItemViewHolder).bind(searchItems[position] as DiscoverySearchItem.Item)
            1 -> (holder as RecipeViewHolder).bind(searchItems[position] as DiscoverySearchItem.Recipe)
            2 -> (holder as SearchItemNoResultsViewHolder).bind(searchItems[position] as DiscoverySearchItem.NoResultsText)
        }
    }

    fun updateItems(items: List<DiscoverySearchItem>, selectedRecipes: List<Recipe>) {
        this.selectedRecipes = selectedRecipes
        searchItems = items
        // Every row is rebound because recipe rows read selectedRecipes and the list size, which
        // can change even when a row's own item did not.
        notifyDataSetChanged()
    }

    override fun getItemCount() = searchItems.size

    /**
     * Each item's viewType must be 0, 1 or 2, or onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int) = searchItems[position].viewType

    private inner class RecipeViewHolder(
        private val binding: ItemRecipeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiscoverySearchItem.Recipe) {
            // Depends on the whole list's size, not on the item: a lone result shows primaryImage,
            // and any longer list shows secondaryImage.
            if (searchItems.size == 1) {
                binding.apply {
                    image.setImageURI(item.primaryImage.toUri())
                }
            } else {
                binding.apply {
                    image.setImageURI(item.secondaryImage.toUri())
                }
            }

            binding.title.text = item.title
            // Listeners are set on every bind so recycled holders drop the previous item's
            // callbacks.
            binding.root.setOnClickListener { onRecipeClicked(item) }
            binding.selectButton.setOnClickListener { onRecipeSelected(item) }

            val drawable = when {
                // Matching is by id, so the selected Recipe need not be the same instance.
                selectedRecipes.any { recipe -> recipe.id == item.id } ->
                    ContextColorResolver.getDrawable(itemView.context, R.drawable.ic_check_circle_red)
                item.locked -> {
                    // Locked recipes cannot be selected
                    binding.selectButton.setOnClickListener { }
                    ContextColorResolver.getDrawable(itemView.context, R.drawable.ic_lock_24px)
                }
                else -> ContextColorResolver.getDrawable(itemView.context, R.drawable.ic_plus)
            }

            binding.selectButton.setImageDrawable(drawable)
        }
    }

    private inner class SearchItemViewHolder(
        private val binding: ItemSearchBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiscoverySearchItem.Item) {
            binding.title.text = item.title
            binding.root.onClick { onSearchItemClicked.invoke(item) }
        }
    }

    private inner class SearchItemNoResultsViewHolder(
        private val binding: ItemNoResultsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiscoverySearchItem.NoResultsText) {
            binding.firstText.text = binding.firstText.context.getString(item.titleRes)
            binding.secondText.text = binding.secondText.context.getString(item.messageRes)
        }
    }
}
