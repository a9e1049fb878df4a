/*
 * Feeds the swipe card stack. Each recipe becomes a card showing its image, title, category and
 * total time, and one extra final card always follows the last recipe. View types are enum
 * ordinals chosen by position in getItemViewType and matched again in onCreateViewHolder. The
 * final card carries no data.
 */
package com.zalravia.mealplanner.onboarding.tinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.misc.getCategoryIconRes
import com.zalravia.app.zalravia.misc.getCategoryNameRes
import com.zalravia.mealplanner.R
import com.zalravia.network.webservice.mealplanner.onboarding.data.OnboardingRecipeTinder
import unnamed.ItemTinderFinalBinding
import unnamed.ItemTinderRecipeBinding
import unnamed.setTextResource

class TinderRecipeAdapter(
    var recipes: List<OnboardingRecipeTinder> = emptyList(),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class AdapterViewType {
        RECIPE,
        FINAL,
    }

    /**
     * Only the position one past the last recipe is FINAL, e.g. with 3 recipes positions 0 to 2
     * are RECIPE and position 3 is FINAL.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            recipes.size -> {
                AdapterViewType.FINAL.ordinal
            }
            else -> {
                AdapterViewType.RECIPE.ordinal
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the final card, so an empty list still shows one item.
        return recipes.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than RECIPE's ordinal gets the final layout.
        return if (viewType == AdapterViewType.RECIPE.ordinal) {
            RecipeViewHolder(ItemTinderRecipeBinding.inflate(inflater, parent, false))
        } else {
            FinalViewHolder(ItemTinderFinalBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            // The final card has nothing to bind.
            recipes.size -> {
                (holder as FinalViewHolder)
            }
            else -> {
                (holder as RecipeViewHolder).bind(recipes[position])
            }
        }
    }

    inner class RecipeViewHolder(val binding: ItemTinderRecipeBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: OnboardingRecipeTinder) {
            binding.image.setImageURI(item.imageUrl.toUri())
            binding.title.text = item.title
            // The first letter is uppercased, e.g. abc becomes Abc, before the icon and name
            // resources are looked up.
            val rtype = item.rtype.replaceFirstChar { it.uppercaseChar() }
            binding.rtype.setCompoundDrawablesWithIntrinsicBounds(getCategoryIconRes(rtype, 1), 0, 0, 0)
            binding.rtype.contentDescription = itemView.context.getString(getCategoryNameRes(rtype))
            binding.rtype.setTextResource(getCategoryNameRes(rtype))
            // Shows cooking plus preparation time as one total, e.g. 20 and 10 give 30 in the
            // cooking_time string.
            binding.cookingTime.text = binding.cookingTime.context.getString(R.string.cooking_time, item.cookingTime + item.preparationTime)
        }
    }

    inner class FinalViewHolder(val binding: ItemTinderFinalBinding) : RecyclerView.ViewHolder(binding.root)
}
