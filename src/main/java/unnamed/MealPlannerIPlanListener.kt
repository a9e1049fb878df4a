package unnamed

/**
 * What the empty week's sheet (MealPlannerIPlanBottomSheetFragment) asks of the screen that opened
 * it: plan from the favorites or from discovery.
 */
interface MealPlannerIPlanListener {
    fun onChooseFavorites()

    fun onChooseDiscovery()
}
