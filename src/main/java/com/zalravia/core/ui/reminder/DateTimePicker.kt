/*
 * Shows a dialog where the user picks a reminder weekday and time of day on two pager pages, with
 * save and cancel buttons. The tab titles follow the view model's planningTime. Each change
 * replaces the tab mediator, so the first tab shows the weekday's full localized name and the
 * second shows the time as zero-padded hours and minutes. Saving calls the view model's
 * setReminder, and the cancel handler is empty.
 */
package com.zalravia.core.ui.reminder

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.tabs.TabLayoutMediator
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.data.model.calendarDayToDayOfWeek
import com.zalravia.core.ui.R
import java.text.DecimalFormat
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.TextStyle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DateTimePickerArgs
import unnamed.DateTimePickerBinding
import unnamed.LocaleHelper
import unnamed.fu3
import unnamed.m97
import unnamed.pv5

class DateTimePicker : DialogFragment() {

    lateinit var binding: DateTimePickerBinding
    val args: DateTimePickerArgs by navArgs()
    /**
     * The view model is built lazily from the weekDay navigation argument, so args must be
     * readable by the first access.
     */
    val viewModel: DateTimeViewModel by viewModel { m97.b(args.weekDay) }
    private val localeProvider: LocaleHelper by inject()
    /**
     * This holds the current mediator so it can be detached before a new one is attached on the
     * next planningTime change.
     */
    private var mediator: TabLayoutMediator? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = pv5(requireContext())
        binding = DateTimePickerBinding.inflate(layoutInflater)
        val dialog = builder
            .s(binding.root)
            .n(getString(R.string.general_save_button_text)) { dialog, which -> onSaveClicked(dialog, which) }
            .i(getString(R.string.general_cancel_button_text)) { dialog, which -> onCancelClicked(dialog, which) }
            .a()

        // The background is applied in the show listener, so it is set each time the dialog is
        // shown.
        dialog.setOnShowListener { applyDialogBackground(dialog, it) }

        // Position 0 is the date page and 1 is the time page. The tab-title when in
        // onPlanningTimeChanged uses the same order, so the two must change together.
        binding.pager.adapter = object : fu3(this) {
            override fun getItemCount(): Int = 2
            override fun j(position: Int): Fragment = when (position) {
                0 -> DatePicker()
                1 -> TimePicker()
                else -> throw RuntimeException()
            }
        }

        viewModel.planningTime.observe(this) { planningTime ->
            onPlanningTimeChanged(planningTime)
        }

        return dialog
    }

    private fun onPlanningTimeChanged(planningTime: PlanningTime?) {
        // A null value, or one without a weekDay, leaves the current tabs and mediator as they
        // are.
        val planningTimeContent = planningTime ?: return
        if (planningTimeContent.weekDay == null) return
        // The "00" pattern pads each number to two digits, so hour 9 and minute 5 become "09" and
        // "05".
        val formatter = DecimalFormat("00")
        // The old mediator is detached first so only one mediator links the tabs and pager at a
        // time.
        mediator?.detach()
        val mediator = TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.r(
                when (position) {
                    0 -> {
                        // The converted day must be 1 (Monday) to 7 (Sunday), or DayOfWeek.of
                        // throws.
                        val dayValue = DayOfWeek.of(planningTimeContent.weekDay!!.calendarDayToDayOfWeek())
                        dayValue.getDisplayName(TextStyle.FULL, localeProvider.getLocale())
                    }
                    1 -> {
                        // timeOfDay must be text LocalTime.parse accepts; null leaves the tab
                        // unlabelled and malformed text throws here.
                        if (planningTimeContent.timeOfDay == null) return@TabLayoutMediator
                        // For example, "07:30" gives hour 7 and minute 30, which shows as "07:30".
                        val hour = LocalTime.parse(planningTimeContent.timeOfDay).hour
                        val minute = LocalTime.parse(planningTimeContent.timeOfDay).minute
                        val hourText = formatter.format(hour)
                        val minuteText = formatter.format(minute)
                        "$hourText:$minuteText"
                    }
                    else -> throw RuntimeException()
                }
            )
        }
        mediator.a()
        // The mediator is kept so the next call can detach it.
        this.mediator = mediator
    }

    private fun onSaveClicked(dialog: DialogInterface, which: Int) {
        // The dialog and which parameters are unused. setReminder reads the current planningTime
        // itself.
        viewModel.setReminder()
    }

    private fun onCancelClicked(dialog: DialogInterface, which: Int) {}

    private fun applyDialogBackground(dialog: AlertDialog, dialogInterface: DialogInterface) {
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background_dark)
    }
}
