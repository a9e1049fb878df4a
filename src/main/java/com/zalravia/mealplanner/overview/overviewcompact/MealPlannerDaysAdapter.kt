/*
 * Displays a meal plan as one flat RecyclerView list: a benefits card, day title rows and recipe
 * rows, told apart by view types 2, 4 and 3. Taps, drags and add requests go back to the caller
 * through the constructor callbacks. During a drag, onItemMoved raises the dragging flag on the
 * diff callback and onItemCleared lowers it before onEditFinished runs. Partial updates arrive as
 * a Bundle payload that rebinds only click listeners and title styling, while setLocked forces a
 * full rebind so the lock icons refresh.
 */
package com.zalravia.mealplanner.overview.overviewcompact

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import coil.load
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.core.ui.R
import com.zalravia.mealplanner.overview.overviewcompact.DragSwipeCallback.DragCallbackListener
import unnamed.ComposeViewHolder
import androidx.core.content.ContextCompat
import unnamed.MealPlannerDiffCallback
import unnamed.MealPlannerItem
import unnamed.RecipeItemBinding
import unnamed.TitleItemBinding
import unnamed.formatCookingTime
import unnamed.formatMealDate
import unnamed.getCategoryIconRes
import unnamed.getRtypeResId
import java.util.Locale

class MealPlannerDaysAdapter(
    private val context: Context,
    private val onClickRecipe: (Recipe, Int) -> Unit,
    private val onItemMoved: (fromPosition: Int, toPosition: Int, list: List<MealPlannerItem>) -> Unit,
    private val onEditFinished: () -> Unit,
    private val onMoreClicked: (recipe: Recipe) -> Unit,
    private val onAddItemClicked: (date: String) -> Unit,
    private val onBenefitsClicked: (index: Int, MealPlannerInfo) -> Unit,
    private val diffCallback: MealPlannerDiffCallback = MealPlannerDiffCallback(),
    private val locale: Locale,
) : ListAdapter<MealPlannerItem, ViewHolder>(diffCallback), DragCallbackListener {

    /**
     * When true, recipe rows that are not favourites show a lock icon at the start of their title;
     * bindRecipe reads it, so a change only shows after a rebind.
     */
    private var locked = true

    fun setLocked(locked: Boolean) {
        this.locked = locked
        // The lock icon comes from this flag rather than from any item, so every visible row is
        // rebound to pick it up.
        notifyDataSetChanged()
    }

    override fun onItemSelected(myViewHolder: RecipeViewHolder) {

    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // The flag stays raised for the whole drag and is lowered only in onItemCleared.
        diffCallback.setDragging(true)
        // A drop target of 0 is passed on as 1, so no move is reported as landing in the first
        // slot; for example, 4 to 0 is reported as 4 to 1. The current list is passed as it
        // stands, before any reordering.
        onItemMoved.invoke(fromPosition, if (toPosition==0) toPosition+1 else toPosition, currentList)
    }

    override fun onItemCleared(myViewHolder: RecipeViewHolder) {
        // The flag is lowered before the caller is told editing ended, so work started by
        // onEditFinished runs with dragging already off.
        diffCallback.setDragging(false)
        onEditFinished.invoke()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            // Each item kind is cast to the holder built for its view type, so a mismatch between
            // viewType() and these casts throws ClassCastException.
            item is MealPlannerItem.Benefits -> (holder as ComposeViewHolder).bind(item) {
                onBenefitsClicked(it, item.info)
            }
            item is MealPlannerItem.RecipeItem -> (holder as RecipeViewHolder).bindRecipe(item.recipe, item.isTemplate)
            item is MealPlannerItem.DayTitle -> (holder as TitleViewHolder).bindTitle(item.title, item.isTemplate)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            // These numbers must match what MealPlannerItem.viewType() returns: 3 for RecipeItem,
            // 4 for DayTitle and 2 for Benefits, as the casts in onBindViewHolder require.
            3 -> {
                val itemBinding = RecipeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RecipeViewHolder(itemBinding)
            }
            4 -> {
                val titleBinding = TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(titleBinding)
            }
            2 -> {
                ComposeViewHolder(ComposeView(parent.context))
            }
            else -> throw RuntimeException("there is no type that matches: $viewType")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind; otherwise only the first payload is read, as a
        // Bundle, and any later payloads are ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val bundle = payloads[0] as Bundle
            for (key in bundle.keySet()) {
                // A recipe payload only replaces the more-button listener so it captures the
                // updated recipe; text, image and icons stay as they were bound.
                if (key == RECIPE) {
                    val recipe: Recipe? = bundle.getParcelable(key)
                    recipe?.let { (holder as RecipeViewHolder).bindMoreClickListener(it) }
                }
                // A title payload rebinds the add listener, divider and colour but keeps the
                // displayed text.
                if (key == TITLE) bundle.getString(key)?.let {
                    (holder as TitleViewHolder).rebindTitle(it)
                }
            }
        }
    }

    inner class RecipeViewHolder (private val binding: RecipeItemBinding) : ViewHolder(binding.root) {

        fun bindRecipe(recipe: Recipe, isTemplate: Boolean) {
            binding.apply {
                tvTitle.text = recipe.title
                // A start drawable of 0 clears any lock icon left over from a recycled row.
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    if (locked && !recipe.isFavorite) R.drawable.ic_lock_20px else 0,
                    0, 0, 0
                )
                binding.tvCookingTime.text = recipe.formatCookingTime(context)

                // The same placeholder is used while loading and on failure.
                binding.ivCover.load(recipe.getLastStepImage()) {
                    placeholder(R.drawable.placeholder_square)
                    error(R.drawable.placeholder_square)
                }

                itemView.setOnClickListener {
                    // The position is read at click time, not at bind time, so it stays current
                    // after moves.
                    onRecipeItemClick(isTemplate, recipe, bindingAdapterPosition)
                }
                tvRtype.setCompoundDrawablesRelativeWithIntrinsicBounds(recipe.rtype.getCategoryIconRes(2), 0, 0, 0)
                tvRtype.contentDescription =  recipe.rtype
                tvRtype.text =  tvRtype.context.getString(recipe.getRtypeResId())
                // Template rows get a disabled icon and no listener; setting a null listener also
                // removes one left by an earlier non-template bind of this recycled holder.
                if (isTemplate) {
                    ivMore.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_baseline_more_vert_24_disable
                        ))
                    ivMore.setOnClickListener(null)
                } else {
                    ivMore.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_baseline_more_vert_24
                        ))
                    ivMore.setOnClickListener {
                        onMoreClicked.invoke(recipe)
                    }
                }
            }
        }

        fun bindMoreClickListener(recipe: Recipe) {
            binding.ivMore.setOnClickListener {
                onMoreClicked.invoke(recipe)
            }
        }
    }

    inner class TitleViewHolder (private val binding: TitleItemBinding) : ViewHolder(binding.root) {

        fun bindTitle(title: String, isTemplate: Boolean) {
            // Template titles are shown as given (a weekday name from the view model), while other
            // titles are dates formatted with the adapter locale. The raw title is what
            // onAddItemClicked receives.
            if (isTemplate) {
                binding.tvTitle.text = title
                binding.ivAdd.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_baseline_add_24_disabled
                    )
                )
                // The empty listener keeps the view clickable but ignores taps.
                binding.ivAdd.setOnClickListener {
                    //Do nothing
                }
            } else {
                binding.tvTitle.text = title.formatMealDate(context, locale)
                binding.ivAdd.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_baseline_add_24_red
                    )
                )
                binding.ivAdd.setOnClickListener {
                    onAddItemClicked.invoke(title)
                }
            }
            // Only the row at position 0 hides its divider.
            binding.ivDivider.visibility = if (adapterPosition > 0) View.VISIBLE else View.GONE

            // The title gets light text when the next row is a recipe, meaning the day has at
            // least one recipe. It gets grey when it is the last row or is followed by another
            // title; for example, with titles at 1 and 3 and a recipe at 2, row 1 is light and row
            // 3, if last, is grey.
            if (itemCount > adapterPosition + 1 &&
                currentList[adapterPosition + 1] is MealPlannerItem.RecipeItem) {
                binding.tvTitle.setTextColor(itemView.resources.getColor(R.color.eggshell_white))
            } else {
                binding.tvTitle.setTextColor(itemView.resources.getColor(R.color.anchovy_grey))
            }
        }

        /**
         * This is the partial counterpart of bindTitle: it keeps the text and icon but repeats the
         * listener, divider and colour rules. Its listener always calls onAddItemClicked, even for
         * template titles.
         */
        fun rebindTitle(title: String) {
            binding.ivAdd.setOnClickListener {
                onAddItemClicked.invoke(title)
            }
            binding.ivDivider.visibility = if (adapterPosition > 0) View.VISIBLE else View.GONE
            if (itemCount > adapterPosition + 1
                && currentList[adapterPosition + 1] is MealPlannerItem.RecipeItem) {
                binding.tvTitle.setTextColor(itemView.resources.getColor(R.color.eggshell_white))
            } else {
                binding.tvTitle.setTextColor(itemView.resources.getColor(R.color.anchovy_grey))
            }
        }
    }

    private fun onRecipeItemClick(isTemplate: Boolean, recipe: Recipe, position: Int) {
        // Template recipes ignore taps. Otherwise the adapter position is halved with integer
        // division before being passed on, so position 5 gives 2.
        if (!isTemplate) onClickRecipe.invoke(recipe, position / 2) else Unit
    }

    companion object {
        /**
         * These are the Bundle keys read in the payload bind; they must match the keys used where
         * the payloads are built.
         */
        private const val RECIPE = "recipe"
        private const val TITLE = "title"
    }
}
