package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.core.ui.R

/**
 * The paged recipe grid of the selection screens (the author's page): a card per found recipe
 * (DiscoverySearchItem.PagingRecipeItem) with its title and picture; a tap opens it, the card's
 * button is its action, and the selected recipes' cards are marked. Written from its callers (it
 * was missing).
 */
class PagingRecipeAdapter(
    private val onClicked: (DiscoverySearchItem.PagingRecipeItem, Int) -> Unit,
    private val onAction: (DiscoverySearchItem.PagingRecipeItem) -> Unit,
) : PagingDataAdapter<DiscoverySearchItem, PagingRecipeAdapter.CardViewHolder>(
    object : DiffUtil.ItemCallback<DiscoverySearchItem>() {
        override fun areItemsTheSame(oldItem: DiscoverySearchItem, newItem: DiscoverySearchItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: DiscoverySearchItem, newItem: DiscoverySearchItem) = oldItem == newItem
    }
) {
    private var selectedIds: Set<String> = emptySet()

    /** Marks the cards of [selectedIds]; [lastSelectedIds] are among them. */
    fun updateSelection(selectedIds: List<String>, lastSelectedIds: List<String>) {
        this.selectedIds = (selectedIds + lastSelectedIds).toSet()
        notifyItemRangeChanged(0, itemCount)
    }

    class CardViewHolder(val binding: ItemRecipeBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardViewHolder(ItemRecipeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // The search's header rows have no card: they show empty.
        val item = getItem(position) as? DiscoverySearchItem.PagingRecipeItem
        holder.binding.title.text = item?.title.orEmpty()
        holder.binding.ivRecipe.load(item?.coverImage?.ifEmpty { item.favImage }) {
            placeholder(R.drawable.placeholder_square)
            error(R.drawable.placeholder_square)
        }
        holder.binding.selectButton.isSelected = item != null && item.id in selectedIds
        holder.binding.root.setOnClickListener { item?.let { onClicked(it, holder.bindingAdapterPosition) } }
        holder.binding.selectButton.setOnClickListener { item?.let(onAction) }
    }
}
