package com.zalravia.core.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.archit.calendardaterangepicker.customviews.CalendarListener
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView
import com.zalravia.core.ui.R
import unnamed.CalendarWeekPickerBinding
import unnamed.dismissIfAttached
import java.util.Calendar

/**
 * Dialog fragment for selecting a week on a calendar.
 * It is largely a wrapper around [DateRangeCalendarView].
 *
 */
class CalendarWeekPickerDialog : DialogFragment() {
    lateinit var binding: CalendarWeekPickerBinding
    lateinit var onClick: (year: Int, month: Int, day: Int) -> Unit

    /**
     * Zero-based Calendar.MONTH value (0 = January). All three fields hold 0 until setupCalendar
     * sets them to today.
     */
    private var selectedYear: Int = 0
    private var selectedMonth: Int = 0
    private var selectedDay: Int = 0

    private var entireWeekSelectable: Boolean = false

    private lateinit var dialog: AlertDialog

    companion object {
        /**
         * Instantiate [CalendarWeekPickerDialog].
         * Set [isEntireWeekSelectable] to true to allow selection of an entire week. Otherwise, only single days may be selected.
         * [onClick] is a callback for the OK button. The system can't restore it, so a picker it
         * recreates (rotation, process restore) closes at once.
         */
        fun newInstance(
            isEntireWeekSelectable: Boolean,
            onClick: (year: Int, month: Int, day: Int) -> Unit
        ): CalendarWeekPickerDialog {
            val f = CalendarWeekPickerDialog()
            f.onClick = onClick
            f.entireWeekSelectable = isEntireWeekSelectable
            return f
        }
    }

    private fun onConfirmClicked(it: View) {
        onClick.invoke(selectedYear, selectedMonth, selectedDay)
        dialog.dismiss()
    }

    private fun onShowDialog(di: DialogInterface) {
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background_dark)
    }

    private fun onCancelClicked(it: View) {
        dialog.dismiss()
    }

    private fun setupConfirmButton() {
        with(binding.btnConfirm) {
            isEnabled = true
            setOnClickListener {
                onConfirmClicked(it)
            }
        }
    }

    private fun setupCalendar() {
        val calendarView = binding.cdrvCalendar

        calendarView.setCalendarListener(object : CalendarListener {
            override fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {}

            override fun onFirstDateSelected(startDate: Calendar) {
                // The tapped date is stored before the week loop below moves startDate, so onClick
                // always gets the tapped day, never the week's Monday.
                selectedDay = startDate.get(Calendar.DAY_OF_MONTH)
                selectedMonth = startDate.get(Calendar.MONTH)
                selectedYear = startDate.get(Calendar.YEAR)

                if (!entireWeekSelectable) {
                    calendarView.setSelectedDateRange(startDate, startDate)
                    setupConfirmButton()
                    return
                }

                with(startDate) {
                    firstDayOfWeek = Calendar.MONDAY
                    // MONDAY is 2 and SUNDAY is 1. A tapped Thursday (5) steps back three days to
                    // Monday, and a tapped Sunday steps back six days.
                    while (get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
                        add(Calendar.DAY_OF_MONTH, -1)
                    }
                    // The snapshot is taken as a Date because the same Calendar keeps moving
                    // forward below.
                    val startDate = this.time
                    // getActualMaximum(DAY_OF_WEEK) is 7 (Saturday). The loop stops on Saturday
                    // and the extra day lands on Sunday: Monday 3rd gives Sunday 9th.
                    while (get(Calendar.DAY_OF_WEEK) < getActualMaximum(Calendar.DAY_OF_WEEK)) {
                        add(Calendar.DAY_OF_MONTH, 1)
                    }
                    add(Calendar.DAY_OF_MONTH, 1)
                    val endDate = this.time

                    val startCal = Calendar.getInstance()
                    val endCal = Calendar.getInstance()
                    startCal.time = startDate
                    endCal.time = endDate
                    calendarView.setSelectedDateRange(startCal, endCal)
                    setupConfirmButton()
                }
            }
        })

        calendarView.setWeekOffset(1)

        val firstDay = Calendar.getInstance()
        // This steps back to Monday, matching the weeks chosen by tapping.
        while (firstDay.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            firstDay.add(Calendar.DAY_OF_MONTH, -1)
        }
        // SUNDAY is 1 in both Calendar classes. For a Sunday-first locale: Monday 2nd +25 is
        // Saturday 27th, set to Sunday gives 21st, +7 gives 28th.
        val lastDay = (firstDay.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, 25)
            set(Calendar.DAY_OF_WEEK, android.icu.util.Calendar.SUNDAY)
            add(Calendar.DAY_OF_MONTH, 7)
        }

        val rangeStart = firstDay.clone() as Calendar
        calendarView.setVisibleMonthRange(rangeStart, lastDay)
        calendarView.setSelectableDateRange(rangeStart, lastDay)
        val today = Calendar.getInstance()
        // Today is the default, so OK without a tap returns today even in week mode.
        selectedDay = today.get(Calendar.DAY_OF_MONTH)
        selectedMonth = today.get(Calendar.MONTH)
        selectedYear = today.get(Calendar.YEAR)

        if (entireWeekSelectable) {
            val endOfWeek = (firstDay.clone() as Calendar).apply {
                // This gives the first day plus six: Monday 1st to Sunday 7th.
                add(Calendar.DAY_OF_MONTH, 6)
            }
            calendarView.setSelectedDateRange(firstDay, endOfWeek)
        } else {
            calendarView.setSelectedDateRange(today, today)
        }

        setupConfirmButton()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val pv = AlertDialog.Builder(requireContext())

        // The binding and dialog must exist before setupCalendar and the click handlers use them.
        binding = CalendarWeekPickerBinding.inflate(layoutInflater)
        dialog = pv.setView(binding.root).create().apply {
            setOnShowListener { di -> onShowDialog(di) }
        }

        setupCalendar()
        if (!::onClick.isInitialized) dismissIfAttached()
        // Back press and outside touches are ignored, so only the two buttons close the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        binding.btnCancel.setOnClickListener {
            onCancelClicked(it)
        }

        return dialog
    }
}
