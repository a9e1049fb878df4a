/*
 * Shows an hour-and-minute picker that reads and writes the planningTime of a DateTimeViewModel
 * shared with the parent fragment. The observer copies each stored time into the widget, and the
 * change listener sends each edit back through setTimeOfDay.
 */
package com.zalravia.mealplanner.onboarding.reminder

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zalravia.mealplanner.databinding.TimePickerBinding
import java.time.LocalTime

class TimePicker : Fragment() {

    /**
     * Scoping the view model to the parent fragment makes this picker share one instance with the
     * parent's other children, and requireParentFragment throws if this fragment is not nested.
     */
    val viewModel by viewModels<DateTimeViewModel>(ownerProducer = { requireParentFragment() })
    lateinit var binding: TimePickerBinding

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
        viewModel.planningTime.observe(viewLifecycleOwner, {
            // Updates with no time string are ignored, so the widget keeps whatever it shows.
            if (it?.timeOfDay == null) return@observe
            // timeOfDay is parsed as an ISO local time, so "07:30" sets hour 7 and minute 30, and
            // a malformed string makes parse throw.
            binding.timePicker.currentHour = LocalTime.parse(it?.timeOfDay).hour
            binding.timePicker.currentMinute = LocalTime.parse(it?.timeOfDay).minute
        })
        binding.timePicker.setIs24HourView(DateFormat.is24HourFormat(context))
        binding.timePicker.setOnTimeChangedListener { _, hour, minute ->
            viewModel.setTimeOfDay(hour, minute)
        }
    }
}
