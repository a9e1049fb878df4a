package com.zalravia.mealplanner.fridgefinds.adapter

import com.zalravia.core.data.model.Recipe

/**
 * The rows of the planner's fridge finds list, as its users name them: the view model's
 * IngredientItem/RecipeItem/TitleItem, the view state mapper's (as CollectionAdapter) sections and
 * titles, the fragment's (as FridgeFindsItem) and the search adapter's (as FridgeFindsSearchItem)
 * reads; viewType is the adapter's row type code.
 */
sealed class FridgeItem(val viewType: Int) {
    /** An ingredient to pick, ingredient being its shown name. */
    data class IngredientItem(
        val id: String,
        val ingredient: String,
        val imageUrl: String,
        val selected: Boolean = false,
    ) : FridgeItem(1)

    /** A found recipe; selected while it is picked for the plan. */
    data class RecipeItem(val recipe: Recipe, val selected: Boolean = false) : FridgeItem(2)

    /** The empty state: a title and a description. */
    data class TitleItem(val titleId: Int, val descriptionId: Int) : FridgeItem(4)

    /** The popular ingredients' heading. */
    data class PopularSearchItem(val titleRes: Int) : FridgeItem(0)

    /** The last searched ingredients' heading, with its clear button. */
    data class LastSearchedItem(val titleRes: Int) : FridgeItem(3)

    /** The picked ingredients (first) and the other ingredients, above the found recipes. */
    data class IngredientsSection(val ingredients: List<IngredientItem>) : FridgeItem(5)
}
