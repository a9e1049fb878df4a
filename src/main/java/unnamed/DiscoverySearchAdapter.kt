/*
 * Renders the discovery search list in a RecyclerView, choosing a view holder for each
 * DiscoverySearchItem by the integer from its viewType(). Callers push content through
 * updateItems, which stores the selected recipes and hands the list to ListAdapter's diffing.
 * onCreateViewHolder and onBindViewHolder must agree on the same type numbers, because binding
 * casts both holder and item by that number. Each holder forwards clicks to a different
 * SearchListener method.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.R
import com.zalravia.discovery.search.adapter.ItemType

/**
 * Both diff callbacks compare with equals, so an item whose content changes counts as a different
 * item and is removed and inserted rather than updated in place.
 */
class DiscoverySearchAdapter(private val listener: SearchListener) :
    ListAdapter<DiscoverySearchItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<DiscoverySearchItem>() {
            override fun areItemsTheSame(
                oldItem: DiscoverySearchItem,
                newItem: DiscoverySearchItem,
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: DiscoverySearchItem,
                newItem: DiscoverySearchItem,
            ): Boolean = oldItem == newItem
        },
    ) {
    // Replaced wholesale on each updateItems call; starts empty.
    private var selectedRecipes: List<Recipe> = emptyList()

    // The integer returned here is the viewType later passed to onCreateViewHolder and read back
    // as holder.itemViewType in onBindViewHolder.
    override fun getItemViewType(position: Int): Int = getItem(position).viewType()

    fun updateItems(items: List<DiscoverySearchItem>, selectedRecipes: List<Recipe>) {
        // Assigned before submitList starts the asynchronous diff.
        this.selectedRecipes = selectedRecipes
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types 0, 1, 2, 4 and 5 have holders; any other number throws, so a new item subtype
        // needs a branch here and in onBindViewHolder.
        return when (viewType) {
            0 -> HeaderViewHolder(HeaderItemBinding.inflate(inflater, parent, false))
            1 -> NoResultsViewHolder(NoResultsItemBinding.inflate(inflater, parent, false))
            2 -> SuggestionViewHolder(SuggestionItemBinding.inflate(inflater, parent, false))
            4 -> CategoryViewHolder(CategoryItemBinding.inflate(inflater, parent, false))
            5 -> LastSearchViewHolder(LastSearchItemBinding.inflate(inflater, parent, false))
            else -> throw RuntimeException("there is no type that matches: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the item at position to the subtype matching the holder's type; a
        // mismatch between viewType() and the subtype raises ClassCastException.
        when (holder.itemViewType) {
            0 -> {
                val item = getItem(position) as DiscoverySearchItem.Title
                (holder as HeaderViewHolder).bind(item)
            }

            1 -> {
                val item = getItem(position) as DiscoverySearchItem.EmptyState
                (holder as NoResultsViewHolder).bind(item)
            }

            2 -> {
                val item = getItem(position) as DiscoverySearchItem.Suggestion
                // Finds the final suggestion of the same type in the whole current list. For
                // suggestions of types A, A, B at positions 2, 3, 4, position 3 gets true and
                // position 2 gets false.
                val last = currentList.indexOfLast { it is DiscoverySearchItem.Suggestion && it.type == item.type }
                val showChevron = last == position
                (holder as SuggestionViewHolder).bind(item, showChevron)
            }

            4 -> (holder as CategoryViewHolder).bind(getItem(position) as DiscoverySearchItem.Category)

            5 -> {
                ((holder as LastSearchViewHolder).bind(getItem(position) as DiscoverySearchItem.LastSearch))
            }
        }
    }

    inner class HeaderViewHolder(private val binding: HeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DiscoverySearchItem.Title) {
            binding.headerTitle.text = itemView.context.getString(item.titleRes)
        }
    }

    inner class NoResultsViewHolder(private val binding: NoResultsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DiscoverySearchItem.EmptyState) {
            binding.noResultTitle.text = itemView.context.getString(item.titleRes)
            binding.noResultText.text = itemView.context.getString(item.bodyRes)
        }
    }

    inner class SuggestionViewHolder(private val binding: SuggestionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * isLast hides the divider, so the final suggestion of a type ends its group without a
         * separator line.
         */
        fun bind(item: DiscoverySearchItem.Suggestion, isLast: Boolean) {
            with(binding) {
                suggestionTitle.text = item.title
                tvAmount.text =
                    itemView.context.getString(
                        R.string.discovery_search_suggestion_amount,
                        item.numberOfRecipes,
                    )
                // The amount text is always set, but it is hidden when the count is zero.
                tvAmount.isVisible = item.numberOfRecipes != 0
                ivCover.load(item.image?.urlWithKey) {
                    transformations(CoverTransformation())
                    error(R.drawable.placeholder_square)
                    placeholder(R.drawable.placeholder_square)
                }
                // Tag suggestions are shown without a cover image
                ivCover.isVisible = if (item.type == ItemType.TAG) false else true
                vDivider.isVisible = if (isLast) false else true

                root.setOnClickListener {
                    // bindingAdapterPosition is read when the click happens, not at bind time, so
                    // it reflects later moves in the list.
                    listener.onSearchItemClicked(item, bindingAdapterPosition)
                }
            }
        }
    }

    inner class CategoryViewHolder(private val binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(category: DiscoverySearchItem.Category) {
            val resources = binding.tvTitle.resources
            // A titleRes of -1 marks a special cell: the title and icon are hidden, the animation
            // is shown, and a click clears the search instead of selecting a category.
            if (category.titleRes == -1) {
                binding.tvTitle.isVisible = false
                binding.icon.isVisible = false
                binding.animationView.isVisible = true

                binding.root.setOnClickListener {
                    listener.onClearSearch()
                }
            } else {
                binding.tvTitle.text = resources.getString(category.titleRes)
                binding.tvTitle.isVisible = true
                binding.icon.isVisible = true
                binding.animationView.isVisible = false
                binding.root.setOnClickListener {
                    listener.onCategorySelected(category)
                }
            }
            // The icon drawable is loaded in both branches, even when the icon view is hidden.
            binding.icon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    category.iconRes,
                    null,
                ),
            )
        }
    }

    inner class LastSearchViewHolder(private val binding: LastSearchItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiscoverySearchItem.LastSearch) {
            binding.lastSearchText.text = item.title
            binding.root.setOnClickListener {
                listener.onLastSearchSelected(item)
            }
        }
    }
}
