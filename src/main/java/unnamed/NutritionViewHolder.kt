/*
 * Shows a recipe's six nutrition values in a nested RecyclerView inside one outer list row. bind
 * builds the item list, adapter, spacing, view-all click and description text only on its first
 * call, using whether adapter is initialized as the guard. buildNutritionItems maps the recipe's
 * nutrition to items with fixed maximums and masks sugar and fiber for non-subscribers. The inner
 * NutritionAdapter and its ItemViewHolder render each item. For masked items they show a tinted
 * lock and forward clicks to onNutritionalValueLocked.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.ui.R

internal class NutritionViewHolder(
    val binding: NutritionBinding,
    val onNutritionalValueLocked: () -> Unit,
    private val onViewAll: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned on the first bind; whether it is initialized decides if bind runs its setup.
     */
    lateinit var adapter: NutritionAdapter

    /**
     * Set to the last index of the items list, so six items give 5; only bind writes it.
     */
    var spanCount: Int = 0
        private set

    fun bind(recipe: Recipe, isSubscribed: Boolean) = with(binding) {
        // Setup runs once per holder, so later binds change nothing, even with another recipe or
        // subscription state, and the spacing decoration is added only once.
        if (::adapter.isInitialized.not()) {
            adapter = NutritionAdapter(items = buildNutritionItems(recipe, isSubscribed))
            spanCount = adapter.items.lastIndex

            rvNutritions.setAdapter(adapter)
            rvNutritions.addItemDecoration(SpacingItemDecoration(top = 12.dp))

            layoutViewAll.appCompatImageView.setOnClickListener { onViewAll() }

            // Joins two strings through a two-string placeholder: the subtitle label with its
            // first character uppercased, and the free info text cut by substringThroughDelimiter
            // at "kcal." with its first character lowercased.
            nutritionsDesription.text =
                nutritionsDesription.context.getString(
                    R.string.placeholder_two_strings,
                    nutritionsDesription.context.getString(R.string.recipedetails_nutritionsubtitlelabel).replaceFirstChar { it.uppercase() },
                    nutritionsDesription.context.getString(R.string.recipedetails_nutrition_infotext_free)
                            .substringThroughDelimiter("kcal.")
                            .replaceFirstChar { it.lowercase() }
                )
        }
    }

    /**
     * A null recipeNutrition, or a null value within it, becomes 0f; each item carries a fixed
     * maxValue alongside its value.
     */
    fun buildNutritionItems(recipe: Recipe, isSubscribed: Boolean): List<NutritionItem> {
        val caloriesItem = NutritionItem(
            colorRes = R.color.curry_yellow,
            labelRes = R.string.recipedetails_calories,
            value = recipe.recipeNutrition?.calories ?: 0f,
            maxValue = 2000f,
            measurementUnit = ""
        )
        val proteinItem = NutritionItem(
            colorRes = R.color.turquoise,
            labelRes = R.string.recipedetails_protein,
            value = recipe.recipeNutrition?.protein ?: 0f,
            maxValue = 50f,
            measurementUnit = "g"
        )
        val carbohydrateItem = NutritionItem(
            colorRes = R.color.eggshell_white,
            labelRes = R.string.recipedetails_carbohydrate,
            value = recipe.recipeNutrition?.carbohydrates ?: 0f,
            maxValue = 270f,
            measurementUnit = "g"
        )
        // For non-subscribers, the real sugar value is replaced by 50f, equal to maxValue, and
        // hideValue is set; subscribers get the real value or 0f.
        val sugarItem = NutritionItem(
            colorRes = R.color.curry_yellow,
            labelRes = R.string.recipedetails_sugar,
            value = if (isSubscribed) recipe.recipeNutrition?.sugar ?: 0f else 50f,
            maxValue = 50f,
            measurementUnit = "g",
            hideValue = !isSubscribed
        )
        // Masked the same way as sugar: 30f against a maximum of 30f when not subscribed.
        val fiberItem = NutritionItem(
            colorRes = R.color.turquoise,
            labelRes = R.string.recipedetails_fiber,
            value = if (isSubscribed) recipe.recipeNutrition?.fiber ?: 0f else 30f,
            maxValue = 30f,
            measurementUnit = "g",
            hideValue = !isSubscribed
        )
        val fatItem = NutritionItem(
            colorRes = R.color.carrot_orange,
            labelRes = R.string.recipedetail_fat,
            value = recipe.recipeNutrition?.fat ?: 0f,
            maxValue = 70f,
            measurementUnit = "g"
        )

        // This order is the display order, because the adapter binds items by position.
        return listOf(
            caloriesItem,
            proteinItem,
            carbohydrateItem,
            sugarItem,
            fiberItem,
            fatItem
        )
    }

    /**
     * Declared inner so its item holders can call the outer holder's onNutritionalValueLocked.
     */
    inner class NutritionAdapter(val items: List<NutritionItem>) : RecyclerView.Adapter<NutritionAdapter.ItemViewHolder>() {
        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(items[position])
        }

        /**
         * Inflates without attaching, because RecyclerView attaches the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                binding = NutritionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        inner class ItemViewHolder(private val binding: NutritionItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(item: NutritionItem) = with(binding) {
                val labelRes = item.labelRes

                ncNutritionView.updateValues(
                    item.colorRes,
                    item.value,
                    item.maxValue,
                    item.measurementUnit,
                    labelRes,
                    item.hideValue
                )

                // Locked items get a lock icon tinted with the item's colour and a click listener
                // that reports the locked tap; unlocked items only hide the icon.
                if (item.hideValue) {
                    itemView.setOnClickListener { onNutritionalValueLocked() }
                    ivLock.setColorFilter(itemView.context.getColorCompat(color = item.colorRes))
                    ivLock.visibility = View.VISIBLE
                } else {
                    ivLock.visibility = View.GONE
                }
            }
        }
    }
}
