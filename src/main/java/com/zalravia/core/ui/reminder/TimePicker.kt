/*
 * A fragment that shows a TimePicker tied to a DateTimeViewModel it shares with its parent
 * fragment. The model's planning time fills the picker, and each change the user makes is written
 * back through setTimeOfDay. onCreateView must inflate the binding before onViewCreated starts
 * observing and attaching listeners.
 */
package com.zalravia.core.ui.reminder

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.core.ui.databinding.TimePickerBinding
import java.time.LocalTime

class TimePicker() : Fragment() {

    lateinit var binding: TimePickerBinding

    /**
     * The model is scoped to the parent fragment, so sibling fragments get the same instance;
     * requireParentFragment throws if this fragment has no parent fragment.
     */
    private val viewModel: DateTimeViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private fun updateTime(time: PlanningTime?) {
        // A null time or null timeOfDay leaves the picker showing what it already has.
        val timeOfDay = time?.timeOfDay ?: return
        // timeOfDay is parsed as LocalTime text, so "07:30" gives hour 7 here and minute 30 on the
        // next line.
        binding.timePicker.currentHour = LocalTime.parse(timeOfDay).hour
        binding.timePicker.currentMinute = LocalTime.parse(timeOfDay).minute
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TimePickerBinding.inflate(LayoutInflater.from(requireContext()))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.planningTime.observe(viewLifecycleOwner) {
            updateTime(it)
        }
        // Whether the picker uses 24-hour mode follows the device's clock setting.
        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        binding.timePicker.setOnTimeChangedListener { _, hour, minute ->
            viewModel.setTimeOfDay(hour, minute)
        }
    }
}
