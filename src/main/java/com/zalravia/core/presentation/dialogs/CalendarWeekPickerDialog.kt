/*
 * A non-cancelable dialog wraps a calendar view, lets the user tap a day, and passes the stored
 * year, month and day to onClick when Confirm is pressed. In single-day mode the tapped day is
 * passed to h as both start and end. In week mode the whole week around the tapped day is passed
 * to h. onCreateDialog inflates the binding, builds the AlertDialog and then runs setupCalendar.
 * setupCalendar installs the tap listener, sets the calendar's bounds through i and g, and
 * preselects today or the current week. Each tap overwrites year, month and day, and onSubmitClick
 * reads them.
 */
package com.zalravia.core.presentation.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import java.util.Calendar
import unnamed.CalendarWeekPickerDialogBinding
import unnamed.DateRangeListener
import unnamed.dismissIfAttached

/**
 * Holds the chosen date in year, month and day. Month is Calendar.MONTH and therefore zero-based
 * (0–11), and onClick receives the values in that order. onClick is only set by newInstance, so an
 * instance the system recreates (rotation, process restore) closes at once.
 */
class CalendarWeekPickerDialog : DialogFragment() {
    /**
     * Assigned in onCreateDialog before setupCalendar, which reads it along with
     * setupSubmitButton.
     */
    lateinit var binding: CalendarWeekPickerDialogBinding

    lateinit var onClick: (Int, Int, Int) -> Unit
    /**
     * These start at 0, but setupCalendar sets them to today's date while the dialog is being
     * built.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    /**
     * Stays false unless newInstance sets it, so any other instance uses single-day mode.
     */
    private var entireWeekSelectable = false
    private lateinit var dialog: AlertDialog

    companion object {
        fun newInstance(
            isEntireWeekSelectable: Boolean,
            onClick: (Int, Int, Int) -> Unit,
        ): CalendarWeekPickerDialog {
            val dialog = CalendarWeekPickerDialog()

            dialog.onClick = onClick
            dialog.entireWeekSelectable = isEntireWeekSelectable

            return dialog
        }
    }

    private fun onSubmitClick(it: View) {
        onClick(year, month, day)
        dialog.dismiss()
    }

    private fun onDialogShow(di: DialogInterface) {
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background_dark)
    }

    private fun onCancelClick(it: View) {
        dialog.dismiss()
    }

    /**
     * Called after every tap and once at the end of setupCalendar. Each call enables the button
     * again and replaces its listener with an equivalent one.
     */
    private fun setupSubmitButton() {
        binding.confirmButton.apply {
            isEnabled = true
            setOnClickListener {
                this@CalendarWeekPickerDialog.onSubmitClick(it)
            }
        }
    }

    private fun setupCalendar() {

        binding.cdrvCalendar.apply {
            setCalendarListener(object : DateRangeListener {

                override fun onStartDateSelected(startDate: Calendar) {
                    // Stored before the week-mode loops below move startDate, so the callback
                    // receives the tapped day and not the week's first day.
                    day = startDate[Calendar.DAY_OF_MONTH]
                    month = startDate[Calendar.MONTH]
                    year = startDate[Calendar.YEAR]

                    if (!entireWeekSelectable) {
                        h(startDate, startDate)
                    } else {
                        // Forcing Monday as the week start makes the loop step back to Monday. For
                        // example, tapping a Wednesday steps back two days.
                        startDate.firstDayOfWeek = Calendar.MONDAY
                        //move start-date to monday
                        while ((startDate[Calendar.DAY_OF_WEEK]) != startDate.firstDayOfWeek)
                        {
                            startDate.add(Calendar.DAY_OF_MONTH, -1)
                        }
                        val startDateSelected = startDate.time

                        //move enddate to saturday
                        while (startDate[Calendar.DAY_OF_WEEK] < startDate.getActualMaximum(Calendar.DAY_OF_WEEK))
                        {
                            // Steps forward until DAY_OF_WEEK equals its actual maximum, which is
                            // Saturday (7) in java.util.Calendar. From Monday this adds five days.
                            startDate.add(Calendar.DAY_OF_MONTH,1)
                        }

                        //go one day beyond
                        startDate.add(Calendar.DAY_OF_MONTH,1)
                        // With the extra day the end is the following Sunday. For example, Monday
                        // the 3rd gives an end of Sunday the 9th, six days after the start.
                        val endDateSelected = startDate.time

                        // New instances are built from the captured times because the tapped
                        // startDate has moved to the week's end. This local name shadows the
                        // parameter.
                        val startDate = Calendar.getInstance()
                        val endDate = Calendar.getInstance()

                        startDate.time = startDateSelected
                        endDate.time = endDateSelected

                        val calendar = this@apply

                        calendar.h(startDate, endDate)
                    }

                    setupSubmitButton()

                }

                // Range callbacks are ignored, so only onStartDateSelected changes the stored
                // date.
                override fun onRangeSelected(
                    startDate: Calendar,
                    endDate: Calendar,
                ) {
                }
            })

            this@apply.setWeekOffset(1)

            // Uses the default locale's firstDayOfWeek, not the Monday forced in the tap handler,
            // so in a Sunday-first locale the initial week starts on Sunday.
            val startDateSelected = Calendar.getInstance()
            //move startDateSelected to the first day of the week
            while ((startDateSelected[Calendar.DAY_OF_WEEK]) > startDateSelected.firstDayOfWeek)
            {
                startDateSelected.add(Calendar.DAY_OF_MONTH, -1)
            }
            //set end date 25 days ahead
            val endDate = startDateSelected.clone() as Calendar
            // 6 * 4 + 1 is 25 days. For example, from Monday the 1st this reaches Friday the 26th
            // before the lines below adjust it.
            endDate.add(Calendar.DAY_OF_MONTH, 6 * 4+1)
            //move endDate to sunday of its week
            endDate.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY)
            //go in new week
            endDate.add(Calendar.DAY_OF_MONTH, 7)

            // A clone is passed to i and g so that startDateSelected is not tied to those calls;
            // it is reused below for the initial week.
            val minDayForRange: Calendar = startDateSelected.clone() as Calendar
            i(minDayForRange, endDate)
            g(minDayForRange, endDate)

            // Today is the stored default, so confirming without a tap returns today's date even
            // in week mode, where the preselected range starts on the week's first day.
            val today = Calendar.getInstance()
            day = today[Calendar.DAY_OF_MONTH]
            month = today[Calendar.MONTH]
            year = today[Calendar.YEAR]
            if (entireWeekSelectable) {
                val endDateSelected = startDateSelected.clone() as Calendar
                // Six days after the first day, the same span the tap handler produces from Monday
                // to Sunday.
                endDateSelected.add(Calendar.DAY_OF_MONTH, 6)
                h(startDateSelected, endDateSelected)
            } else {
                h(today, today)
            }

            setupSubmitButton()
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireContext())

        binding =
            CalendarWeekPickerDialogBinding.inflate(LayoutInflater.from(requireContext()))

        // Assigned before setupCalendar, and the click handlers dismiss through it.
        dialog = builder.setView(binding.root).create()
        dialog.setOnShowListener {
            onDialogShow(it)
        }
        setupCalendar()
        // An instance without a callback dismisses itself, but the built dialog is still returned.
        if (!::onClick.isInitialized) dismissIfAttached()

        // Back press and outside touches are both blocked, so Cancel and Confirm are the only ways
        // to close the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)

        binding.cancelButton.setOnClickListener {
            onCancelClick(it)
        }

        return dialog
    }
}
