package unnamed

/**
 * What the week menu (MealPlannerBottomWeekSheetFragment) asks of the week overview that opened
 * it. Written from the sheet's calls.
 */
interface WeekSheetListener {
    fun switchToListLayout()

    fun switchToCellsLayout()

    fun refillWeek()

    fun deleteWeek()

    fun duplicateWeek()

    fun fillEmptyDays()

    fun shareMealPlan()
}
