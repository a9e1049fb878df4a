package unnamed

/**
 * What the week menu (MealPlannerBottomWeekSheetFragment) asks of the week overview that opened
 * it.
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
