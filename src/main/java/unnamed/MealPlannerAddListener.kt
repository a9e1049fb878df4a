package unnamed

/**
 * What the "add to meal plan" sheet (MealPlannerAddToBottomSheetFragment) asks of the recipe list
 * that opened it: the picked recipes into the meal plan, into a collection, or into the favorites.
 * The lists implement it (DiscoverBaseFragment, FridgeFindsFragment).
 */
interface MealPlannerAddListener {
    fun addToMealPlan()

    fun addToCollection()

    fun onAddFavorites()
}
