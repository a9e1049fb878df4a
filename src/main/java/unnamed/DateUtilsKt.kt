/*
 * Date helpers that map zero-based month indexes to Month, step dates by days or weeks, and format
 * or parse yyyy-MM-dd strings. isDateInWeek relies on that parsing to test an inclusive range.
 */
package unnamed

import java.time.LocalDate
import java.time.Month
import java.time.format.DateTimeFormatter
import java.util.Locale

fun monthOf(index: Int): Month {
    return index.intToMonth()
}

/**
 * Any index outside 0..11, such as 12 or -1, falls back to JANUARY instead of failing.
 */
fun Int.intToMonth(): Month {
    return when (this) {
        0 -> Month.JANUARY
        1 -> Month.FEBRUARY
        2 -> Month.MARCH
        3 -> Month.APRIL
        4 -> Month.MAY
        5 -> Month.JUNE
        6 -> Month.JULY
        7 -> Month.AUGUST
        8 -> Month.SEPTEMBER
        9 -> Month.OCTOBER
        10 -> Month.NOVEMBER
        11 -> Month.DECEMBER
        else -> Month.JANUARY
    }
}

fun LocalDate.addSixDays(): LocalDate {
    return plusDays(6)
}

fun LocalDate.nextDay(): LocalDate {
    return plusDays(1)
}

fun String.isDateInWeek(weekStart: LocalDate, weekEnd: LocalDate, locale: Locale): Boolean {
    val date = parseIsoDate(locale)
    // Both bounds are inclusive. A string not in yyyy-MM-dd form makes the parse throw before any
    // comparison.
    return (date.isAfter(weekStart) || date.isEqual(weekStart)) && (date.isBefore(weekEnd) || date.isEqual(weekEnd))
}

/**
 * Widens weeks to Long and calls LocalDate's own member plusWeeks, so this does not call itself.
 */
fun LocalDate.plusWeeks(weeks: Int): LocalDate {
    return this.plusWeeks(weeks.toLong())
}

fun LocalDate.formatIsoDate(locale: Locale): String {
    return this.format(DateTimeFormatter.ofPattern("yyyy-MM-dd", locale))
}

fun String.parseIsoDate(locale: Locale): LocalDate =
    LocalDate.parse(this, DateTimeFormatter.ofPattern("yyyy-MM-dd", locale))
