package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.time.LocalDate

/**
 * A day of the empty week's strip (MealPlanEmptyScreen): its date, the day of the month shown,
 * the weekday's name (a string resource), whether it is today, and whether the user selected it.
 * MealPlannerEmptyWeekViewModel builds the days; the screen shows them.
 */
class MealPlanDay(
    val date: LocalDate,
    val dayOfMonth: String,
    val labelResId: Int,
    val isToday: Boolean,
) {
    val selected: MutableState<Boolean> = mutableStateOf(false)
}
