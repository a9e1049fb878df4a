/*
 * Tracks which meal planner week is selected and builds dated day entries for a range. The
 * selected week lives in a shared flow that replays one value, and selectedDate reads the replayed
 * value or falls back to the current week start. nextWeek and previousWeek shift that date by one
 * week, emit it and then record an analytics event. Week numbers and the first day of the week
 * come from WeekFields for the LocaleManager's locale, read afresh on every call. weekStartMillis
 * counts from the current week start, not from the selected week.
 */
package com.zalravia.core.helper

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import unnamed.LocaleManager
import unnamed.addSixDays
import unnamed.intToMonth
import unnamed.nextDay

class WeekHelper(
    private val localeHelper: LocaleManager,
    private val analytics: Analytics
) {

    /**
     * A replay of one lets selectedDate read the last emitted week from replayCache without
     * collecting the flow.
     */
    private val weekFlow = MutableSharedFlow<LocalDate>(replay = 1)
    val weekState: SharedFlow<LocalDate> = weekFlow

    fun buildMealPlannerDays(
        startDate: LocalDate,
        endDate: LocalDate,
        locale: Locale,
        creationType: String = "",
        displayTitle: String = ""
    ): List<MealPlannerDay> {
        val days = mutableListOf<MealPlannerDay>()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", locale)

        var currentDate = startDate
        // Both ends are inclusive: a start on the 1st and an end on the 3rd give three days, and a
        // start after the end gives an empty list.
        while (!currentDate.isAfter(endDate)) {
            days.add(
                MealPlannerDay(
                    date = currentDate.format(formatter),
                    creationType = creationType,
                    title = displayTitle
                )
            )
            currentDate = currentDate.nextDay()
        }

        return days
    }

    /**
     * Both sides use the locale's week numbering, so the match depends on how that locale counts
     * weeks.
     */
    fun isCurrentWeek(date: LocalDate): Boolean =
        currentWeekOfYear == date.get(WeekFields.of(localeHelper.getLocale()).weekOfYear()).toLong()

    fun isNextWeek(date: LocalDate): Boolean =
        LocalDate.now().plusWeeks(1).with(WeekFields.of(localeHelper.getLocale()).dayOfWeek(), 1L) ==
            date.with(WeekFields.of(localeHelper.getLocale()).dayOfWeek(), 1L)

    suspend fun nextWeek() {
        // With nothing emitted yet, this starts from the current week start, so the first call
        // moves to the week after today's.
        val nextWeekDate = selectedDate.plusWeeks(1)
        weekFlow.emit(nextWeekDate)
        analytics.trackChangeWeekMealplan()
    }

    suspend fun previousWeek() {
        val previousWeekDate = selectedDate.minusWeeks(1)
        weekFlow.emit(previousWeekDate)
        analytics.trackChangeWeekMealplan()
    }

    suspend fun emitCurrentWeek() {
        weekFlow.emit(getCurrentWeekStart())
    }

    fun getCurrentWeekStart(): LocalDate =
        LocalDate.now()
            .with(WeekFields.of(localeHelper.getLocale()).weekOfYear(), currentWeekOfYear)
            .with(WeekFields.of(localeHelper.getLocale()).dayOfWeek(), 1L)

    /**
     * This is recomputed from today's date on every read.
     */
    val currentWeekOfYear: Long
        get() = LocalDate.now().get(WeekFields.of(localeHelper.getLocale()).weekOfYear()).toLong()

    /**
     * Unlike the other methods, this ignores the locale and always moves back to an ISO Monday; a
     * date that is already Monday stays as it is.
     */
    fun getMondayOfWeek(year: Int, month: Int, day: Int): LocalDate {
        return LocalDate.of(year, month.intToMonth(), day)
            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
    }

    val weeksSinceCurrent: Long
        get() = ChronoUnit.DAYS.between(getCurrentWeekStart(), selectedDate) / 7

    val selectedDate: LocalDate
        get() = weekState.replayCache.firstOrNull() ?: getCurrentWeekStart()

    // epoch milliseconds at midnight (system zone) of the date derived from the current week start
    val weekStartMillis: Long
        get() = getCurrentWeekStart()
            .plusWeeks(4)
            .addSixDays()
            .atTime(LocalTime.MIDNIGHT)
            .atZone(ZoneId.systemDefault())
            .toEpochSecond() * 1000

    companion object
}
