/*
 * A RecyclerView row that shows a titled, collapsible section of popular ingredients. On its first
 * bind it builds a nested adapter and a click handler, and later binds only refresh the title and
 * the list. Tapping the title flips a flag that this holder owns, shows or hides the nested list,
 * and reports the change to the listener. Ingredient rows forward their clicks to the same
 * listener and slide in with a delay that grows with their position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.ui.R.drawable
import com.zalravia.shoppinglist.R.anim

/**
 * popularIngredientsExpanded is only the starting state. After that, clicks toggle it and bind
 * never resets it, so a recycled holder keeps its own toggle.
 */
internal class ShoppingListDetailViewHolder(
    private val binding: PopularIngredientsItemBinding,
    val shoppingListDetailListener: ShoppingListDetailListener,
    private var popularIngredientsExpanded: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var adapter: IngredientAdapter

    fun bind(item: BaseShoppingListDetailAdapter.Item.PopularIngredientsItem) {
        // This setup runs once per holder. Repeating it on every rebind would stack another
        // spacing decoration and replace the adapter.
        if (!::adapter.isInitialized) {
            adapter = IngredientAdapter().also {
                binding.recyclerView.adapter = it
            }
            binding.recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    top = DimensionUtils.dpToPx(16)
                )
            )
            binding.titleView.setOnClickListener(::onExpandClick)
            // Applies the starting expanded state once, before any click.
            updateExpandedState()
        }
        binding.titleView.text = itemView.context.getString(item.titleResId)
        // Works whether the section is expanded or collapsed. The hidden list still receives its
        // data, ready for when it is expanded.
        adapter.submitList(item.ingredients)
    }

    private fun updateExpandedState() {
        binding.recyclerView.isVisible = popularIngredientsExpanded
        // Both views follow the same flag, so collapsing hides the list and also disables the
        // button.
        binding.expandButton.isEnabled = popularIngredientsExpanded
    }

    private fun onExpandClick(view: View) {
        popularIngredientsExpanded = !popularIngredientsExpanded
        updateExpandedState()
        if (popularIngredientsExpanded) {
            // Rebinding every row when the section expands replays each row's entry animation,
            // because bind starts that animation.
            adapter.notifyDataSetChanged()
        } else {
            // Resets the scroll, so a collapsed list reopens at its first item.
            binding.recyclerView.scrollToPosition(0)
        }
        shoppingListDetailListener.onSectionExpandedChanged(13, popularIngredientsExpanded)
    }

    /**
     * The adapter is inner so its rows can reach the outer shoppingListDetailListener.
     */
    inner class IngredientAdapter : ListAdapter<Ingredient, IngredientAdapter.IngredientViewHolder>(
        object : DiffUtil.ItemCallback<Ingredient>() {
            /**
             * Rows are matched by full equality. Any change to an Ingredient therefore counts as a
             * removal plus an insertion, not an in-place update.
             */
            override fun areItemsTheSame(
                oldItem: Ingredient,
                newItem: Ingredient
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: Ingredient,
                newItem: Ingredient
            ): Boolean = oldItem == newItem
        }
    ) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): IngredientViewHolder = IngredientViewHolder(
            IngredientItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: IngredientViewHolder, position: Int) =
            holder.bind(getItem(position))

        inner class IngredientViewHolder(
            private val binding: IngredientItemBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: Ingredient) {
                with(binding) {
                    tvTitle.text = item.numberTitle?.singular
                    // The same placeholder image is shown while loading and when loading fails.
                    ivIngredient.load(item.imageUrl) {
                        transformations(ImageTransformation())
                        placeholder(drawable.placeholder_square)
                        error(drawable.placeholder_square)
                    }
                    // The click listener is set on every bind, so a recycled row always reports
                    // the item it currently shows.
                    root.setOnClickListener {
                        shoppingListDetailListener.onIngredientClicked(item)
                    }
                    animateIn(itemView)
                }
            }

            fun animateIn(view: View) {
                val animation = AnimationUtils.loadAnimation(
                    view.context, anim.ingredient_in_side
                )
                // Rows are staggered by adapter position: the row at position 3 starts 300 ms
                // later.
                animation.startOffset = bindingAdapterPosition * 100L
                view.startAnimation(animation)
            }
        }
    }
}
