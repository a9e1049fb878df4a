package unnamed

import com.zalravia.core.data.model.Recipe

/**
 * What the planned recipe's menu (MealPlannerRecipeBottomSheetFragment) asks of the screen that
 * opened it, for the recipe it was opened with (null where the sheet got none).
 */
interface MealPlannerRecipeListener {
    fun onNewFromFavorites(recipe: Recipe?)

    fun onSurpriseRecipe(recipe: Recipe?)

    fun onChangeDay(recipe: Recipe?)

    fun onAddToShoppingList(recipe: Recipe?)

    fun onDeleteRecipe(recipe: Recipe?)
}
