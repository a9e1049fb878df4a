/*
 * Tracks which week the meal planner shows and builds per-day records for date ranges. The
 * selected week start lives in a replay-1 shared flow. weekStartDate reads that flow's cache and
 * falls back to the current week start, and the navigation methods emit a start shifted from it.
 * The current week's number and first day come from the current locale's WeekFields, while
 * mondayOfDate always snaps to Monday.
 */
package com.zalravia.mealplanner

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import unnamed.LocaleHelper
import unnamed.addWeeks
import unnamed.endOfWeek
import unnamed.getTemporalAdjustedMonth
import unnamed.nextDay
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Locale

class WeekHelper(
    private val localeHelper: LocaleHelper,
    private val analytics: Analytics,
) {

    /**
     * replay = 1 keeps only the latest emitted start, so weekStartDate can read it synchronously
     * and new collectors get the selected week at once.
     */
    private val weekStartChannel = MutableSharedFlow<LocalDate>(replay = 1)
    val weekStartFlow: SharedFlow<LocalDate> = weekStartChannel

    fun buildMealPlannerDays(
        startDate: LocalDate,
        endDate: LocalDate,
        locale: Locale,
        creationType: String = "",
        displayTitle: String = ""
    ): List<MealPlannerDay> {
        // The pattern gives a four-digit year, then a two-digit month and a two-digit day, joined
        // by hyphens.
        val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd", locale)

        // One day per date from startDate up to and including endDate
        return generateSequence(startDate.takeIf { !it.isAfter(endDate) }) { date ->
            val next = date.nextDay()
            // If startDate is after endDate, the seed is null and the list is empty. Equal dates
            // give exactly one day.
            if (!next.isAfter(endDate)) next else null
        }.map { date ->
            MealPlannerDay(
                date = date.format(dateFormat),
                creationType = creationType,
                displayTitle = displayTitle
            )
        }
            .toList()
    }


    suspend fun nextWeek() {
        val currentWeek = weekStartDate()
        // Each shift starts from the current selection, so shifts stack. For example, two nextWeek
        // calls and then one previousWeek leave the selection one week ahead of the current week.
        weekStartChannel.emit(currentWeek.plusWeeks(1))
        analytics.trackWeekNavigation()
    }

    suspend fun previousWeek() {
        val currentWeek = weekStartDate()
        weekStartChannel.emit(currentWeek.minusWeeks(1))
        analytics.trackWeekNavigation()
    }

    suspend fun emitCurrentWeek() {
        weekStartChannel.emit(currentWeekStart())
    }


    /**
     * Setting the week-of-year to today's own week number keeps the week. Setting day-of-week to 1
     * then moves to the locale's first weekday, which is Monday in some locales and Sunday in
     * others.
     */
    fun currentWeekStart(): LocalDate =
        LocalDate.now()
            .with(WeekFields.of(localeHelper.currentLocale()).weekOfYear(), currentWeekNumber())
            .with(WeekFields.of(localeHelper.currentLocale()).dayOfWeek(), 1)

    fun currentWeekNumber() =
        LocalDate.now().get(WeekFields.of(localeHelper.currentLocale()).weekOfYear()).toLong()

    /**
     * The date snaps back to Monday whatever the locale. A Wednesday maps to the Monday two days
     * earlier, and a Monday maps to itself.
     */
    fun mondayOfDate(year: Int, month: Int, day: Int): LocalDate {
        return LocalDate.of(year, getTemporalAdjustedMonth(month), day)
            .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
    }

    fun weeksOffset(): Long {
        // Integer division truncates toward zero. A selection 14 days after the current start
        // gives 2, and one 7 days before gives -1.
        return ChronoUnit.DAYS.between(currentWeekStart(), weekStartDate()) / 7
    }

    // The selected week's start, or the current week's start while none has been emitted
    fun weekStartDate(): LocalDate =
        weekStartFlow.replayCache.firstOrNull() ?: currentWeekStart()

    /**
     * The chain moves four weeks on from the current week start, takes that week's end at midnight
     * in the system zone, and turns epoch seconds into milliseconds, so the sub-second part is
     * always zero.
     */
    fun currentWeekStartMillis(): Long {
        return currentWeekStart().addWeeks(4).endOfWeek()
            .atTime(LocalTime.MIDNIGHT)
            .atZone(ZoneId.systemDefault())
            .toEpochSecond() * 1000
    }

    companion object

}
