package unnamed

/**
 * What the day menu (MealPlannerDayBottomSheetFragment) asks of the screen that opened it: fill the
 * day ([date] as the sheet got it) from the favorites or with a random recipe.
 */
interface DaySheetListener {
    fun selectFromFavorites(date: String)

    fun selectRandom(date: String)
}
