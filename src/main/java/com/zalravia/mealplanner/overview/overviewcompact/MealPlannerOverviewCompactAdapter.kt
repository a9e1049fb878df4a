/*
 * Shows a compact meal plan as a RecyclerView list of day title rows and recipe rows, diffed by
 * MealPlannerDiffCallback and reorderable by drag through ItemTouchCallback. Each ViewItem carries
 * its view type, which selects the holder class at creation and the bind method at binding. A full
 * bind sets texts, icons and listeners, while a partial bind with a Bundle payload only
 * re-attaches click handlers. A drag sets the diff callback's moving flag, reports each move with
 * the list, and onItemClear clears the flag and calls onEditFinished. The locked flag controls the
 * lock icon on every recipe row.
 */
package com.zalravia.mealplanner.overview.overviewcompact

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getDrawable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.misc.getCategoryIconRes
import com.zalravia.core.data.model.Recipe
import com.zalravia.mealplanner.R
import org.jetbrains.anko.sdk25.coroutines.onClick
import unnamed.Formatters
import unnamed.ItemTouchCallback
import unnamed.MealPlannerDiffCallback
import unnamed.RecipeItemBinding
import unnamed.TitleItemBinding
import unnamed.setColorRes
import java.util.Locale

class MealPlannerOverviewCompactAdapter(
    val context: Context,
    val onClickRecipe: (Recipe) -> Unit,
    private val onItemMoved: (fromPosition: Int, toPosition: Int, newItems:List<ViewItem>) -> Unit,
    private val onEditFinished: () -> Unit,
    val onMoreClicked: (Recipe) -> Unit,
    val onAddItemClicked: (String) -> Unit,
    private val diffCallback: MealPlannerDiffCallback = MealPlannerDiffCallback(),
    val locale: Locale
) : ListAdapter<MealPlannerOverviewCompactAdapter.ViewItem,RecyclerView.ViewHolder>(diffCallback),ItemTouchCallback.ItemTouchAdapter{


    companion object {
        /**
         * View type ids, stored in each ViewItem; onCreateViewHolder throws for any other value.
         */
        const val TYPE_RECIPE = 1
        const val TYPE_TITLE = 2

        /**
         * Keys read from the payload Bundle during partial binds.
         */
        const val PAYLOAD_RECIPE = "recipe"
        const val PAYLOAD_RECIPE_TITLE = "title"
    }

    /**
     * Starts true, so recipe rows show the lock icon until setLocked(false) is called.
     */
    private var locked:Boolean = true

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)
        // The holder casts are valid because getItemViewType returns the item's own type, so the
        // holder class matches the item class.
        if(item is ViewItem.RecipeHolder){
            (holder as RecipeViewHolder).bind(item.recipe,item.isTemplate)
        }else if(item is ViewItem.Title){
            (holder as TitleViewHolder).bindTitle(item.title,item.isTemplate)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the row falls back to a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read, and it must be a Bundle, or the cast throws.
            val payload= payloads[0] as Bundle
            for (key in payload.keySet())
            {

                // Only the more-button listener is rebound, so the row gets the new recipe without
                // redrawing its texts and image.
                if(key == PAYLOAD_RECIPE) {
                    payload.getParcelable<Recipe>(key)?.let { recipe ->
                        (holder as RecipeViewHolder).bindClickListener(recipe)
                    }
                }
                if(key == PAYLOAD_RECIPE_TITLE){
                    payload.getString(key)?.let { title ->
                        (holder as TitleViewHolder).bindTitleClick(title)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_RECIPE -> {
                val binding =
                    RecipeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RecipeViewHolder(binding)
            }
            TYPE_TITLE -> {
                val binding =
                    TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TitleViewHolder(binding)
            }
            else ->
                throw RuntimeException("there is no type that matches: $viewType")
        }
    }

    fun setLocked(locked:Boolean){
        this.locked=locked
        // Rebinds every row, because the lock icon is set only inside bind.
        notifyDataSetChanged()
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // don't move above title
            val adjustedToPosition = if(toPosition==0) 1 else toPosition

        // Set before reporting the move, and cleared again only in onItemClear.
        diffCallback.setMoving(true)
        // Passes the current list as it is; applying the move and submitting a new list is left to
        // the callback.
        onItemMoved(fromPosition,adjustedToPosition, currentList)
    }

    override fun onItemSelected(myViewHolder: RecipeViewHolder) {
        // nothing to do on selection
    }

    override fun onItemClear(myViewHolder: RecipeViewHolder) {
        diffCallback.setMoving(false)
        onEditFinished()
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    inner class RecipeViewHolder(val binding: RecipeItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(recipe: Recipe, isTemplate:Boolean) {
            binding.tvRecipeTitle.text = recipe.title

            // Resource id 0 means no drawable, so unlocked rows show no icon.
            val lockableIcon = if(locked) R.drawable.ic_lock_20px else 0
                binding.tvRecipeTitle.setCompoundDrawablesWithIntrinsicBounds(
                    lockableIcon,0,0,0
                )

            binding.tvCookingTime.text = recipe.getCookingTimeText(context)
            binding.ivCover.setImageURI(recipe.coverImageUrl)

            itemView.onClick {
                // Template rows ignore row taps.
                if(!isTemplate)
                    onClickRecipe(recipe)
            }

            binding.tvType.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getCategoryIconRes(recipe.rtype, 1),0,0,0)

            binding.tvType.contentDescription = recipe.rtype
            binding.tvType.text = binding.tvType.context.getString(recipe.typeTextResourceId)

            // Template rows show a disabled more icon, and their listener is removed so taps do
            // nothing.
            if(isTemplate) {
                binding.ivMore.setImageDrawable(getDrawable(itemView.context, R.drawable.ic_baseline_more_vert_24_disable))
                binding.ivMore.setOnClickListener(null)
            }
            else{
                binding.ivMore.setImageDrawable(getDrawable(itemView.context, R.drawable.ic_baseline_more_vert_24))
                binding.ivMore.setOnClickListener {
                    onMoreClicked(recipe)
                }
            }
        }

        fun bindClickListener(recipe: Recipe) {
            binding.ivMore.setOnClickListener {
                onMoreClicked(recipe)
            }

        }
    }

    inner class TitleViewHolder(val binding: TitleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTitle(title: String, isTemplate:Boolean) {
            // Template titles are shown as given, without Formatters.formatTitle, and their add
            // button gets an empty listener.
            if(isTemplate){
                binding.tvTitle.text =  title
                binding.ivAdd.setImageDrawable(getDrawable(itemView.context, R.drawable.ic_baseline_add_24_disabled))
                binding.ivAdd.setOnClickListener {
                    // templates take no new items
                }
            }
            else {
                binding.tvTitle.text =  Formatters.formatTitle(title,context,locale)
                binding.ivAdd.setImageDrawable(getDrawable(itemView.context, R.drawable.ic_baseline_add_24_red))
                binding.ivAdd.setOnClickListener {
                    onAddItemClicked(title)
                }
            }
                // hide title line for first title item
            binding.ivDivider.visibility =
                if (adapterPosition > 0) View.VISIBLE else View.GONE

            // The bounds check keeps getItem in range. A title followed by a recipe is eggshell
            // white, and one followed by another title or ending the list is grey. For example, a
            // title at position 2 with itemCount 3 has no next row, so it is grey.
            if (itemCount > adapterPosition+1 && getItem(adapterPosition+1) is ViewItem.RecipeHolder) {
                binding.tvTitle.setColorRes(R.color.eggshell_white)
            } else {
                binding.tvTitle.setColorRes(R.color.anchovy_grey)
            }
        }
        /**
         * Partial rebind for titles: it resets the add listener, divider and colour, but leaves
         * the text and add icon unchanged and does not check isTemplate.
         */
        fun bindTitleClick(title: String) {
            binding.ivAdd.setOnClickListener {
                onAddItemClicked(title)
            }
            // hide title line for first title item
            binding.ivDivider.visibility =
                if (adapterPosition > 0) View.VISIBLE else View.GONE

            if (itemCount > adapterPosition+1&&getItem(adapterPosition+1) is ViewItem.RecipeHolder) {
                binding.tvTitle.setColorRes(R.color.eggshell_white)
            } else {
                binding.tvTitle.setColorRes(R.color.anchovy_grey)
            }
        }


    }
    /**
     * Each subclass fixes its type, so getItemViewType needs no per-item logic.
     */
    sealed class ViewItem(val type: Int){
        data class RecipeHolder(val recipe: Recipe, val isTemplate:Boolean): ViewItem(TYPE_RECIPE)
        data class Title(val title: String, val isTemplate:Boolean): ViewItem(TYPE_TITLE)
    }

}
