/*
 * Fragment showing one week-day NumberPicker whose choice is written into a DateTimeViewModel
 * shared with its parent fragment. The labels come from seven string resources, user changes go to
 * setWeekDay, and the viewModel's planningTime LiveData sets the shown value back, so both
 * directions use the same 1..7 numbering.
 */
package com.zalravia.core.ui.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zalravia.core.ui.R
import unnamed.DatePickerBinding

class DatePicker : Fragment() {
    /**
     * Scoped to the parent fragment, so the parent and any sibling fragments share one instance;
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val viewModel: DateTimeViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    lateinit var binding: DatePickerBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DatePickerBinding.inflate(LayoutInflater.from(requireContext()))
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: with minValue 1, picker value n shows the label at index n-1, so Sunday
        // must be first.
        val weekDays =
            arrayOf(
                R.string.week_day_sunday,
                R.string.week_day_monday,
                R.string.week_day_tuesday,
                R.string.week_day_wednesday,
                R.string.week_day_thursday,
                R.string.week_day_friday,
                R.string.week_day_saturday,
            )
        val displayedValues =
            ArrayList<String>(7).apply {
                for (id in weekDays) {
                    add(getString(id))
                }
            }

        binding.weekDayPicker.apply {
            // Values run 1..7 with Sunday as 1 and Saturday as 7, as with calendar days;
            // setWeekDay receives this number, e.g. Wednesday gives 4.
            minValue = 1
            maxValue = displayedValues.size
            this.displayedValues = displayedValues.toTypedArray()
            setOnValueChangedListener { _, _, value -> viewModel.setWeekDay(value) }
        }

        viewModel.planningTime.observe(viewLifecycleOwner) {
            // Setting the value from code does not fire the change listener, so this update does
            // not loop back into setWeekDay.
            binding.weekDayPicker.value = it?.weekDay ?: 0
        }
    }
}
