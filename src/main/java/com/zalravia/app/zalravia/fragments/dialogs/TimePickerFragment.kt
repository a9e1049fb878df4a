/*
 * Shows a dialog with a minutes picker and a seconds picker, preset from a seconds count passed
 * through newInstance. Both change listeners keep the total in `seconds`. The start button sends
 * the system set-timer intent with that total and then dismisses. Each picker value v stands for v
 * − 1.
 */
package com.zalravia.app.zalravia.fragments.dialogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.AlarmClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import com.zalravia.core.misc.dismissIfAttached
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.padTwoDigits
import com.zalravia.core.misc.setDialogWidth
import kotlin.math.ceil
import unnamed.TimePickerDialogBinding

class TimePickerFragment : DialogFragment() {

    lateinit var binding: TimePickerDialogBinding
    /**
     * This holds the total timer length in seconds. updatePickers reads it to preset the wheels,
     * and startTimer sends it with the intent.
     */
    private var seconds = 0

    companion object {
        fun newInstance(seconds: Int): TimePickerFragment {
            val fragment = TimePickerFragment()
            // The style is set here, before the dialog is created, so the dark dialog theme
            // applies.
            fragment.setStyle(STYLE_NORMAL, R.style.AppDialog_Dark)
            val args = Bundle()
            args.putInt("KEY_SECONDS", seconds)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The intent is sent only if some activity resolves ACTION_SET_TIMER. Otherwise nothing
     * starts, yet the start button still dismisses the dialog.
     */
    private fun startTimer(context: Context?) {
        if (context == null) return
        val timeIntent = Intent(AlarmClock.ACTION_SET_TIMER)
            .putExtra(AlarmClock.EXTRA_MESSAGE, "ChefApp timer")
            .putExtra(AlarmClock.EXTRA_LENGTH, seconds)
        if (timeIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(timeIntent)
        }
    }

    // Both pickers are 1-based: picker value 1 displays "00".
    private fun updatePickers() {
        // For example, seconds = 150 sets the seconds picker to 150 % 60 + 1 = 31, shown as "30".
        // The minutes picker becomes ceil(151 / 60) = 3, shown as "02".
        binding.secondsPicker.value = seconds % 60 + 1
        binding.minutesPicker.value = ceil((seconds.toFloat() + 1) / 60).toInt()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TimePickerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The width is reapplied on every resume, with 280 dp converted to pixels.
        dialog.setDialogWidth(280.dpToPx())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This falls back to 0 when there are no arguments.
        seconds = arguments?.getInt("KEY_SECONDS") ?: 0
        binding.minutesPicker.apply {
            minValue = 1
            // Values 1..100 show "00".."99", because NumberPicker indexes displayedValues by value
            // minus minValue. The wheel does not wrap, so 99 does not roll over to 00.
            maxValue = 100
            wrapSelectorWheel = false
            displayedValues = (0..100).map { it.padTwoDigits() }.toTypedArray()
        }
        binding.secondsPicker.apply {
            minValue = 1
            maxValue = 60
            displayedValues = (0..60).map { it.padTwoDigits() }.toTypedArray()
        }
        updatePickers()

        binding.secondsPicker.setOnValueChangedListener { _, _, newVal ->
            seconds = (newVal - 1) + ((binding.minutesPicker.value - 1) * 60)
        }
        binding.minutesPicker.setOnValueChangedListener { _, _, newVal ->
            seconds = (binding.secondsPicker.value - 1) + ((newVal - 1) * 60)
        }

        binding.cancelButton.setOnClickListener {
            dismissIfAttached()
        }
        binding.startButton.setOnClickListener {
            startTimer(context)
            dismissIfAttached()
        }
    }
}
