package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.text.DecimalFormat
import java.text.Format
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.TextStyle
import java.util.Locale

/**
 * The id is built once, at construction, e.g. 2 and "18:30" give "218:30"; changing the fields
 * later leaves it unchanged.
 */
class PlanningTime(
    var weekDay: Int? = null,
    var timeOfDay: String? = null,
    @PrimaryKey var id: String = String.format("%1s%2s", weekDay, timeOfDay)
) : RealmObject {

    // Realm creates new instances through the no-arg constructor.
    constructor() : this(null)

    /**
     * Returns an empty string unless both fields are set.
     */
    fun toString(locale: Locale): String =
        if (weekDay != null && timeOfDay != null) {
            // Pads to two digits, so 9:05 shows as "09:05".
            val format: Format = DecimalFormat("00")
            "${DayOfWeek.of(weekDay!!.calendarDayToDayOfWeek()).getDisplayName(TextStyle.FULL, locale)} ${
                format.format(LocalTime.parse(timeOfDay).hour)
            }:${format.format(LocalTime.parse(timeOfDay).minute)}"
        } else ""
}

/**
 * Turns a Calendar day (1 = Sunday ... 7 = Saturday) into the ISO value DayOfWeek.of takes
 * (1 = Monday ... 7 = Sunday).
 */
fun Int.calendarDayToDayOfWeek(): Int = if (this == 1) 7 else this - 1
