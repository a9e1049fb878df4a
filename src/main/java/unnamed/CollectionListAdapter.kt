/*
 * Shows a list of RecipeList entries in a RecyclerView, optionally preceded by an add-collection
 * button at position 0. While hideAddButton is false, the reported item count and the positions
 * used for binding are offset by the button row. Item rows get a title, an image path from
 * onFetchImage and a click callback. The button row shows an add or lock icon, chosen from the
 * collection limit and premium state, and reports the current collection count when clicked.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.RecipeList
import com.zalravia.core.extension.toInt
import com.zalravia.core.ui.R

class CollectionListAdapter(
    private val isPremium: () -> Boolean,
    private val maxCollectionCount: () -> Int,
    private val onClickItem: (RecipeList) -> Unit,
    private val onClickAddCollection: (Int) -> Unit,
    private val onFetchImage: (recipeIds: List<String>) -> String?
) : ListAdapter<RecipeList, RecyclerView.ViewHolder>(DiffItemCallback()) {

    /**
     * Toggling the button shifts every list position by one, so the whole list is rebound rather
     * than diffed.
     */
    var hideAddButton: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> ItemViewHolder(
                ItemCollectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_ADD_BUTTON -> AddButtonViewHolder(
                ItemCollectionAddBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw RuntimeException("there is no type that matches: $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && !hideAddButton) {
            VIEW_TYPE_ADD_BUTTON
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> {
                // the add button takes position 0 while it is shown
                val item = getItem(position - (!hideAddButton).toInt())
                holder.bind(item)
            }
            is AddButtonViewHolder -> holder.bind()
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + (!hideAddButton).toInt()
    }

    /**
     * Each bind installs a new click listener over the entry just bound, so a recycled holder
     * always reports its latest entry.
     */
    inner class ItemViewHolder(val binding: ItemCollectionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: RecipeList) {
            binding.collectionView.apply {
                setText(category.getListTitle(this@ItemViewHolder.binding.root.context))
                // A null path from onFetchImage reaches loadImage as an empty string, with the
                // square placeholder as fallback.
                val imagePath = onFetchImage(category.recipeIds)
                this.loadImage(
                    url = imagePath.orEmpty(),
                    widthPx = DimensionUtils.dpToPx(96),
                    heightPx = DimensionUtils.dpToPx(96),
                    fallbackImageRes = R.drawable.placeholder_square
                )

                this.setOnClickListener {
                    onClickItem.invoke(category)
                }
            }
        }
    }

    inner class AddButtonViewHolder(val binding: ItemCollectionAddBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // This holder is created only while the button is shown, so itemCount includes the
            // button row and itemCount - 1 is the number of collections. For example, with a limit
            // of 5 and 5 collections, 5 < 5 fails and only premium users see the add icon.
            val isNewCollectionAllowed =
                itemCount - 1 < maxCollectionCount.invoke() || isPremium.invoke()

            val drawableId = if (isNewCollectionAllowed)
                R.drawable.ic_add_favorite_collection
            else
                R.drawable.ic_lock_favorite_collection

            binding.addCollectionView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                drawableId,
                0,
                0
            )
            binding.addCollectionView.setOnClickListener {
                // itemCount is read when the click happens, not when the row is bound, so the
                // count reflects the list at click time.
                onClickAddCollection.invoke(itemCount - 1)
            }
        }
    }

    companion object {
        /**
         * The two values only need to differ from each other; onCreateViewHolder throws for
         * anything else.
         */
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_ADD_BUTTON = 2
    }
}
