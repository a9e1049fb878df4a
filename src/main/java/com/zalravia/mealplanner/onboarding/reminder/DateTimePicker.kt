/*
 * Shows the reminder's day and time choice as an alert dialog that holds a two-page ViewPager2,
 * with DatePicker and TimePicker as its pages. Each tab label comes from the view model's
 * planningTime. Every new value rebuilds the tab mediator, so the labels follow the user's edits.
 * Save asks the view model to apply the reminder, and Cancel adds nothing beyond the dialog's own
 * dismissal.
 */
package com.zalravia.mealplanner.onboarding.reminder

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.zalravia.core.R
import com.zalravia.core.data.model.calendarDayToDayOfWeek
import com.zalravia.core.helper.LocaleHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.DecimalFormat
import java.time.DayOfWeek
import java.time.LocalTime
import java.time.format.TextStyle
import unnamed.DateTimePickerArgs
import unnamed.DateTimePickerBinding

class DateTimePicker : DialogFragment() {
    lateinit var binding: DateTimePickerBinding
    private val navArgs: DateTimePickerArgs by navArgs()
    /**
     * isMealplanner from the navigation arguments goes into the view model's Koin definition, so
     * the arguments must be present the first time viewModel is read.
     */
    private val viewModel: DateTimeViewModel by viewModel {
        parametersOf(navArgs.isMealplanner)
    }
    private val planningService: LocaleHelper by inject()
    /**
     * Kept between emissions so that the last mediator can be detached before a new one is
     * attached to the same tabs and pager.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        binding = DateTimePickerBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = builder
            .setView(binding.root)
            .setPositiveButton(
                getString(com.zalravia.core.R.string.general_save_button_text)
            ) { dialog, _ -> onSaveClicked(dialog) }
            .setNegativeButton(
                getString(com.zalravia.core.R.string.general_cancel_button_text)
            ) { dialog, _ -> onCancelClicked(dialog) }
            .create()


        // The background is applied on show, when the dialog has a window to style.
        dialog.setOnShowListener {
            applyDialogBackground(dialog, it)
        }

        binding.viewPager.adapter = CollectionAdapter()

        viewModel.planningTime.observe(this) { planningTime ->
            planningTime ?: return@observe

            // With no week day, the observer returns early and the tabs keep their earlier labels.
            if (planningTime.weekDay == null) return@observe

            // Pads each part to two digits, so hour 7 and minute 5 give "07:05".
            val formatter = DecimalFormat("00")

            // Viewpager and tabs
            tabMediator?.detach()
            tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = when (position) {
                    // The stored week day is first mapped by calendarDayToDayOfWeek, then named in
                    // full in the locale that LocaleHelper returns.
                    0 -> DayOfWeek.of(planningTime.weekDay!!.calendarDayToDayOfWeek())
                        .getDisplayName(TextStyle.FULL, planningService.getLocale())
                    // The time tab has no label until a time exists; timeOfDay is parsed as an ISO
                    // LocalTime string like the one setTimeOfDay stores.
                    1 -> if (planningTime.timeOfDay == null) null else "${formatter.format(LocalTime.parse(planningTime.timeOfDay).hour)}:${
                        formatter.format(LocalTime.parse(planningTime.timeOfDay).minute)
                    }"
                    else -> throw RuntimeException()
                }
            }.also { it.attach() }
        }

        return dialog
    }

    private fun onSaveClicked(dialog: DialogInterface) {
        viewModel.setReminder()
    }

    private fun onCancelClicked(dialog: DialogInterface) {}

    private fun applyDialogBackground(dialog: AlertDialog, it: DialogInterface) {
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background_dark)
    }

    inner class CollectionAdapter : FragmentStateAdapter(this) {
        /**
         * Page positions must match the tab positions in the mediator: 0 is the day and 1 is the
         * time.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> DatePicker()
            1 -> TimePicker()
            else -> throw RuntimeException()
        }

        /**
         * Two pages; any other position throws in both createFragment and the tab labelling.
         */
        override fun getItemCount(): Int = 2
    }
}
