package unnamed

/**
 * What the "add to meal plan" sheet (MealPlannerAddToBottomSheetFragment) asks of the recipe list
 * that opened it: the picked recipes into the meal plan, into a collection, or into the favorites.
 * Written from the lists that implement it (DiscoverBaseFragment, FridgeFindsFragment); the sheet
 * called the same jobs onAddRecipeClicked/onAddThemeClicked/onAddFromFavoritesClicked.
 */
interface MealPlannerAddListener {
    fun addToMealPlan()

    fun addToCollection()

    fun onAddFavorites()
}
