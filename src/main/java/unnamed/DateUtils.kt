package unnamed

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Locale

/**
 * The meal planner's date helpers: days are stored as "yyyy-MM-dd" text (as WeekHelper's
 * buildMealPlannerDays writes them) and weeks run Monday to Sunday.
 */
object DateUtils {

    private fun formatter(locale: Locale) = DateTimeFormatter.ofPattern("yyyy-MM-dd", locale)

    fun formatDate(date: LocalDate, locale: Locale): String = date.format(formatter(locale))

    /** The stored key of one meal-planner day. */
    fun dayDate(date: LocalDate, locale: Locale): String = formatDate(date, locale)

    /** The last day of the week that starts on startDate. */
    fun endOfWeek(startDate: LocalDate): LocalDate = startDate.plusDays(6)

    fun sundayOf(date: LocalDate): LocalDate = date.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))

    /** Whether a stored day lies between start and end, both included. */
    fun isInRange(date: String, start: LocalDate, end: LocalDate, locale: Locale): Boolean {
        val day = LocalDate.parse(date, formatter(locale))
        return !day.isBefore(start) && !day.isAfter(end)
    }
}
