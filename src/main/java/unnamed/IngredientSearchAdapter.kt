/*
 * Renders a mixed list of FridgeFindsItem rows in a RecyclerView: ingredient results, a no-results
 * message, plain titles, a title with a clear action, and nested chip lists of recent and selected
 * ingredients. The caller replaces the whole list through setItems. getItemViewType reads each
 * item's viewType, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts
 * the item to the matching subtype and binds it. Taps go back out only through the three
 * constructor callbacks; the adapter never changes its own list, so a selection shows only after
 * the caller sends a new list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import com.zalravia.core.ui.R

class IngredientSearchAdapter(
    val onIngredientSelected: (ingredient: FridgeFindsItem.Ingredient) -> Unit,
    val onSelectedIngredientClicked: (ingredient: FridgeFindsItem.Ingredient) -> Unit,
    val onClearRecentSearch: () -> Unit,
    private val isSubscribed: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own copy of the rows. setItems copies into it, so later changes to the
     * caller's list do not show until setItems is called again.
     */
    private val items = mutableListOf<FridgeFindsItem>()

    /**
     * This value chooses both the holder inflated in onCreateViewHolder and the branch in
     * onBindViewHolder, so every item's viewType must be 0, 1, 2, 4, 5 or 6, or creating its
     * holder throws.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * The id is the position, so the third row gets id 2; the id belongs to the slot, not to the
     * item in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<FridgeFindsItem>) {
        this.items.clear()
        this.items.addAll(items)
        // Rebinds every row, because no per-item change is computed.
        notifyDataSetChanged()
    }

    inner class IngredientViewHolder(val binding: IngredientBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindIngredient(ingredient: FridgeFindsItem.Ingredient) {
            binding.tvIngredientName.text = ingredient.name
            binding.ivIngredient.load(ingredient.imageUrl) {
                transformations(CircleCropTransformation())
                placeholder(R.drawable.placeholder_square)
                error(R.drawable.placeholder_square)
            }
            // Taps hand out a copy with isSelected set to true; the item held in the list stays as
            // it was.
            val cloneIngredient = ingredient.copy(isSelected = true)
            binding.root.setOnClickListener {
                onIngredientSelected(cloneIngredient)
            }
        }
    }

    inner class NoResultsViewHolder(val binding: ItemNoResultsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindNoResults(noResultsText: FridgeFindsItem.NoResultsText) {
            binding.tvTitle.apply {
                text = context.getString(noResultsText.titleRes)
            }
            binding.tvDescription.apply {
                text = context.getString(noResultsText.descriptionRes)
            }
        }
    }

    inner class TitleWithClearViewHolder(val binding: ItemTitleWithClearBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTitleWithClear(titleWithClear: FridgeFindsItem.TitleWithClearOption) {
            binding.tvTitle.text = binding.root.context.getString(titleWithClear.textRes)
            binding.tvClear.setOnClickListener {
                onClearRecentSearch()
            }
        }
    }

    inner class TitleViewHolder(val binding: ItemTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTitle(title: FridgeFindsItem.Title) {
            // Non-blank text wins. Otherwise textRes is resolved, and if textRes is also null the
            // view's text is set to null.
            binding.tvTitle.text = if (!title.text.isNullOrBlank()) {
                title.text
            }else {
                title.textRes?.let { binding.tvTitle.context.getString(it) }
            }
        }
    }

    inner class LastIngredientsViewHolder(val binding: ItemLastIngredientsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindLastIngredients(lastIngredients: FridgeFindsItem.LastIngredients) {
            // Holders are recycled, so without this check each rebind would add another 16 by 16
            // spacing decoration and the gaps would keep growing.
            if (binding.rvIngredients.itemDecorationCount == 0) {
                binding.rvIngredients.addItemDecoration(
                    SpacingItemDecoration(
                        horizontalSpaceDistance = 16,
                        verticalSpaceDistance = 16
                    )
                )
            }

            // A new chip adapter is built on every bind. A tapped chip is passed on as a copy
            // marked selected, the same as a search result row.
            binding.rvIngredients.adapter = IngredientChipsAdapter(lastIngredients.ingredients) {
                onIngredientSelected(it.copy(isSelected = true))
            }
        }
    }

    inner class SelectedIngredientsViewHolder(val binding: ItemSelectedIngredientsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindSelectedIngredients(ingredients: FridgeFindsItem.SelectedIngredients) {
            if (binding.rvIngredients.itemDecorationCount == 0) {
                binding.rvIngredients.addItemDecoration(
                    SpacingItemDecoration(
                        horizontalSpaceDistance = 16,
                        verticalSpaceDistance = 16
                    )
                )
            }

            // Tapped chips go to onSelectedIngredientClicked unchanged, with no copy made.
            binding.rvIngredients.adapter = SelectedIngredientsAdapter(ingredients.ingredients) {
                onSelectedIngredientClicked(it)
            }
        }
    }

    // View types are the values of FridgeFindsItem.viewType
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts both the holder and the item to the types that go with that view type,
        // so an item whose class does not match its viewType throws ClassCastException. Any other
        // type binds nothing.
        when (holder.itemViewType) {
            0 ->
                (holder as IngredientViewHolder).bindIngredient(items[position] as FridgeFindsItem.Ingredient)

            1 ->
                (holder as LastIngredientsViewHolder).bindLastIngredients(items[position] as FridgeFindsItem.LastIngredients)

            2 ->
                (holder as NoResultsViewHolder).bindNoResults(items[position] as FridgeFindsItem.NoResultsText)

            4 ->
                (holder as SelectedIngredientsViewHolder).bindSelectedIngredients(items[position] as FridgeFindsItem.SelectedIngredients)

            6 ->
                (holder as TitleWithClearViewHolder).bindTitleWithClear(items[position] as FridgeFindsItem.TitleWithClearOption)

            5 ->
                (holder as TitleViewHolder).bindTitle(items[position] as FridgeFindsItem.Title)

            else -> {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type not listed here, such as 3, reaches the else branch and throws. Each view is
        // inflated with attachToRoot false because RecyclerView attaches it itself; the parent is
        // still passed so its layout params resolve.
        return when (viewType) {
            0 -> {
                val binding = IngredientBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                IngredientViewHolder(binding)
            }

            1 -> {
                val binding = ItemLastIngredientsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                LastIngredientsViewHolder(binding)
            }

            2 -> {
                val binding = ItemNoResultsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NoResultsViewHolder(binding)
            }

            4 -> {
                val binding = ItemSelectedIngredientsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SelectedIngredientsViewHolder(binding)
            }

            6 -> {
                val binding = ItemTitleWithClearBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TitleWithClearViewHolder(binding)
            }

            5 -> {
                val binding = ItemTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TitleViewHolder(binding)
            }

            else -> throw RuntimeException("there is no type that matches: $viewType")
        }
    }
}
