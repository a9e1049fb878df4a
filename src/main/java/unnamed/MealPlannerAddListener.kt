package unnamed

/**
 * What the "add to meal plan" sheet (MealPlannerAddToBottomSheetFragment) asks of the recipe list
 * that opened it. Written from the sheet's calls.
 */
interface MealPlannerAddListener {
    fun onAddRecipeClicked()

    fun onAddThemeClicked()

    fun onAddFromFavoritesClicked()
}
