/*
 * Shows a fridge-finds search screen as one mixed list of titles, ingredient tiles, recipe cards,
 * a recent-search header, a no-results message and a row of selected ingredients. Each item's
 * viewType picks a holder in onCreateViewHolder and a cast in onBindViewHolder, so an item's type
 * and its viewType number must agree. setItems replaces the whole list, and every holder then
 * rebinds from the shared items list. User actions go back out through the constructor callbacks,
 * and the fixed isSubscribed flag decides which recipe cards stay open.
 */
package com.zalravia.mealplanner.fridgefinds.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.mealplanner.dialogs.onFreeUseRequested
import com.zalravia.mealplanner.fridgefinds.adapter.FridgeItem as FridgeFindsSearchItem
import coil.load
import unnamed.FridgeFindsItem
import unnamed.IngredientBinding
import unnamed.RecipeItemClickListener as ItemClickListener
import unnamed.ItemNoResultsBinding as NoResultsBinding
import unnamed.RecipeItemViewHolder as RecipeBaseViewHolder
import unnamed.RecipeItemBinding as RecipeBinding
import unnamed.ItemSelectedIngredientsBinding as SelectedIngredientsBinding
import unnamed.ItemTitleBinding as TitleBinding
import unnamed.ItemTitleWithClearBinding as TitleWithClearBinding
import unnamed.SelectedIngredientsAdapter

class FridgeFindsSearchAdapter(
    val onIngredientSelected: (FridgeFindsSearchItem.IngredientItem) -> Unit,
    val onSelectedIngredientClicked: (FridgeFindsSearchItem.IngredientItem) -> Unit,
    val recipeItemClickListener: ItemClickListener,
    val onClearRecentSearch: () -> Unit,
    val onStartTrialClicked: () -> Unit,
    val onFreeUsedUp: () -> Unit,
    val isSubscribed: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter and changed only in setItems, so every position lookup and the
     * first-recipe check read the same data.
     */
    private val items = mutableListOf<FridgeFindsSearchItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The numbers 0 to 5 must match the viewType values that the item types return, and the
        // branches in onBindViewHolder.
        return when (viewType) {
            0 -> TitleViewHolder(
                TitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            1 -> IngredientViewHolder(
                IngredientBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            2 -> RecipeViewHolder(
                RecipeBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            3 -> TitleWithClearViewHolder(
                TitleWithClearBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            4 -> NoResultsViewHolder(
                NoResultsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            5 -> SelectedIngredientsViewHolder(
                SelectedIngredientsBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )

            else -> {
                // Reached when an item reports a viewType outside 0 to 5, which stops the list
                // from being built rather than showing a blank row.
                throw RuntimeException("there is no type that matches: $viewType")
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // The id follows the row position and not the item, so after setItems the same id can
        // belong to a different item.
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the item to the class tied to that number, so an item whose viewType
        // does not match its class fails here with a ClassCastException.
        when (holder.itemViewType) {
            0 -> {
                (holder as TitleViewHolder).bind(items[position] as FridgeFindsSearchItem.PopularSearchItem)
            }

            1 -> {
                (holder as IngredientViewHolder).bindIngredient(items[position] as FridgeFindsSearchItem.IngredientItem)
            }

            2 -> {
                val item = (items[position] as FridgeFindsSearchItem.RecipeItem)
                (holder as RecipeViewHolder).bind(item, item.selected, recipeItemClickListener)
            }

            3 -> {
                (holder as TitleWithClearViewHolder).bindTitleWithClear(items[position] as FridgeFindsSearchItem.LastSearchedItem)
            }

            4 -> {
                (holder as NoResultsViewHolder).bindNoResults(items[position] as FridgeFindsSearchItem.TitleItem)
            }

            5 -> {
                (holder as SelectedIngredientsViewHolder).bind(items[position] as FridgeFindsSearchItem.IngredientsSection)
            }
        }
    }

    /**
     * Clears and refills the list in place, then redraws every row, because no finer change notice
     * is sent.
     */
    fun setItems(items: List<FridgeFindsSearchItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }


    inner class TitleViewHolder(
        private val binding: TitleBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: FridgeFindsSearchItem.PopularSearchItem) {
            binding.tvTitle.setText(binding.tvTitle.context.getString(item.titleRes))
        }
    }

    inner class IngredientViewHolder(private val binding: IngredientBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindIngredient(item: FridgeFindsSearchItem.IngredientItem) {
            binding.tvIngredientName.text = item.ingredient
            binding.ivIngredient.load(item.imageUrl)
            // The callback receives a copy marked as selected, while the bound item itself is left
            // unchanged.
            val selectedItem = item.copy(selected = true)
            binding.root.setOnClickListener {
                onIngredientSelected(selectedItem)
            }
        }
    }

    inner class RecipeViewHolder(binding: RecipeBinding) :
        RecipeBaseViewHolder<FridgeFindsSearchItem.RecipeItem>(binding) {

        override fun bind(item: FridgeFindsSearchItem.RecipeItem, isSelected: Boolean, listener: ItemClickListener?) {
            // Without a subscription only the first recipe in the list stays open
            val firstRecipeItem = items.firstOrNull { it.viewType == 2 }
            // For example, with the list [title, recipe A, recipe B] and no subscription, A stays
            // open and B is disabled; with a subscription, no card is disabled. The check uses
            // equals, so any item equal to the first recipe also counts as open.
            val disableRecipe =
                !isSubscribed && firstRecipeItem != item
            bindRecipe(item.recipe, disableRecipe, isSelected)
            // The select icon calls the listener even on a disabled card, since only the root
            // click checks disableRecipe.
            binding.ivSelect.setOnClickListener {
                listener?.onRecipeClick(item)
            }
            binding.root.setOnClickListener {
                if (disableRecipe) {
                    onStartTrialClicked()

                } else {
                    // A free open is recorded first, and the recipe is then opened in the same
                    // click.
                    if (!isSubscribed) {
                        onFreeUseRequested(
                            binding.root.context,
                            onStartTrialClicked,
                            onFreeUsedUp
                        )
                    }
                    // The position is shifted down by one, so a card at adapter position 1 is
                    // reported as 0.
                    listener?.onRecipeClick(item.recipe.id, false, null, null, null,
                        position = bindingAdapterPosition - 1
                    )
                }
            }
        }

    }

    inner class TitleWithClearViewHolder(private val binding: TitleWithClearBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindTitleWithClear(item: FridgeFindsSearchItem.LastSearchedItem) {
            binding.tvTitle.text = binding.root.context.getString(item.titleRes)
            // Only the clear label responds to taps; the title text has no click handler.
            binding.tvClear.setOnClickListener {
                onClearRecentSearch()
            }
        }
    }

    inner class NoResultsViewHolder(
        private val binding: NoResultsBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindNoResults(item: FridgeFindsSearchItem.TitleItem) {
            binding.tvTitle.text = binding.tvTitle.context.getString(item.titleId)
            binding.tvDescription.text = binding.tvDescription.context.getString(item.descriptionId)
        }
    }

    inner class SelectedIngredientsViewHolder(private val binding: SelectedIngredientsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(ingredients: FridgeFindsSearchItem.IngredientsSection) {
            // A new child adapter is built on each bind, so the chips always match the section
            // just bound.
            binding.rvIngredients.adapter =
                SelectedIngredientsAdapter(ingredients.ingredients.map { FridgeFindsItem.Ingredient(it.id, it.ingredient, it.imageUrl, isSelected = it.selected) }) { chip ->
                    onSelectedIngredientClicked(ingredients.ingredients.first { it.id == chip.id })
                }
        }
    }
}
