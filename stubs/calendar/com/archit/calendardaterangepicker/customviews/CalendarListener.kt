// Stands in for the listener of the date-range calendar (com.archit.calendardaterangepicker), which
// Maven Central does not serve. Written for this project: told of the first date tapped, and of
// the range once a later date is tapped as its end.
package com.archit.calendardaterangepicker.customviews

import java.util.Calendar

interface CalendarListener {
    fun onFirstDateSelected(startDate: Calendar)

    fun onDateRangeSelected(startDate: Calendar, endDate: Calendar)
}
