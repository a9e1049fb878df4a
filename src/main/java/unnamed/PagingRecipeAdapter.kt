package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.core.ui.R

/**
 * The paged recipe grid of the selection screens (fridge finds, the author's page, the planner's
 * search): a card per found recipe (DiscoverySearchItem.PagingRecipeItem) with its title and
 * picture; a tap opens it, the card's button is its action, and the selected recipes' cards are
 * marked. Fridge finds' rows above the cards are drawn too: its ingredients as chips (the selected
 * ones marked; a tap goes to [onIngredientClicked]), the best matches header and, when nothing is
 * found, the empty state. View types are DiscoverySearchItem.viewType(), which the screens' span
 * lookups read. [actionOnLongClick]: a long press on a card runs its action too (fridge finds, whose
 * action is onRecipeLongClicked).
 */
class PagingRecipeAdapter(
    private val actionOnLongClick: Boolean,
    private val onClicked: (DiscoverySearchItem.PagingRecipeItem, Int) -> Unit,
    private val onAction: (DiscoverySearchItem.PagingRecipeItem) -> Unit,
    private val onIngredientClicked: (FridgeFindsItem.Ingredient) -> Unit,
) : PagingDataAdapter<DiscoverySearchItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<DiscoverySearchItem>() {
        override fun areItemsTheSame(oldItem: DiscoverySearchItem, newItem: DiscoverySearchItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: DiscoverySearchItem, newItem: DiscoverySearchItem) = oldItem == newItem
    }
) {
    /** The screens with recipe cards only (the author's page, the planner's search). */
    constructor(
        onClicked: (DiscoverySearchItem.PagingRecipeItem, Int) -> Unit,
        onAction: (DiscoverySearchItem.PagingRecipeItem) -> Unit,
    ) : this(false, onClicked, onAction, {})

    private var selectedIds: Set<String> = emptySet()

    /** Marks the cards of [selectedIds]; [lastSelectedIds] are among them. */
    fun updateSelection(selectedIds: List<String>, lastSelectedIds: List<String>) {
        this.selectedIds = (selectedIds + lastSelectedIds).toSet()
        notifyItemRangeChanged(0, itemCount)
    }

    class CardViewHolder(val binding: ItemRecipeBinding) : RecyclerView.ViewHolder(binding.root)
    class IngredientRowViewHolder(val binding: ItemSelectedIngredientsBinding) : RecyclerView.ViewHolder(binding.root)
    class HeaderViewHolder(val binding: ItemTitleBinding) : RecyclerView.ViewHolder(binding.root)
    class EmptyStateViewHolder(val binding: ItemNoResultsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int) = peek(position)?.viewType() ?: 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            6 -> IngredientRowViewHolder(ItemSelectedIngredientsBinding.inflate(inflater, parent, false))
            7 -> HeaderViewHolder(ItemTitleBinding.inflate(inflater, parent, false))
            1 -> EmptyStateViewHolder(ItemNoResultsBinding.inflate(inflater, parent, false))
            else -> CardViewHolder(ItemRecipeBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = getItem(position)
        when (holder) {
            is IngredientRowViewHolder -> holder.binding.rvIngredients.adapter =
                IngredientChipsAdapter((row as DiscoverySearchItem.IngredientRow).ingredients, onIngredientClicked)
            is HeaderViewHolder -> holder.binding.tvTitle.setText(R.string.fridge_finds_best_matches)
            is EmptyStateViewHolder -> {
                val empty = row as DiscoverySearchItem.EmptyState
                holder.binding.tvTitle.setText(empty.titleRes)
                holder.binding.tvDescription.setText(empty.bodyRes)
            }
            is CardViewHolder -> bindCard(holder, row as? DiscoverySearchItem.PagingRecipeItem)
        }
    }

    private fun bindCard(holder: CardViewHolder, item: DiscoverySearchItem.PagingRecipeItem?) {
        holder.binding.title.text = item?.title.orEmpty()
        holder.binding.ivRecipe.load(item?.coverImage?.ifEmpty { item.favImage }) {
            placeholder(R.drawable.placeholder_square)
            error(R.drawable.placeholder_square)
        }
        holder.binding.selectButton.isSelected = item != null && item.id in selectedIds
        holder.binding.root.setOnClickListener { item?.let { onClicked(it, holder.bindingAdapterPosition) } }
        holder.binding.selectButton.setOnClickListener { item?.let(onAction) }
        if (actionOnLongClick) {
            holder.binding.root.setOnLongClickListener { item?.let(onAction); item != null }
        }
    }
}
