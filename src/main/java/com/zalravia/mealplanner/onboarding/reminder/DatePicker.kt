/*
 * Lets the user pick the reminder's week day on a NumberPicker and keeps the picker in step with a
 * DateTimeViewModel owned by the parent fragment. Each user scroll is sent to setWeekDay as a
 * value from 1 to 7. Each planningTime emission is written back to the picker. onViewCreated
 * configures the range and labels before it registers the observer that first applies a value.
 */
package com.zalravia.mealplanner.onboarding.reminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zalravia.core.R
import com.zalravia.core.data.model.PlanningTime
import unnamed.DatePickerBinding

class DatePicker : Fragment() {

    lateinit var binding: DatePickerBinding

    /**
     * Because the view model is scoped to the parent fragment, this fragment and any sibling under
     * the same parent share one instance and one planningTime.
     */
    private val dateTimeViewModel: DateTimeViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        }
    )

    private fun onWeekDayChanged(numberPicker: NumberPicker, oldVal: Int, newVal: Int) {
        // newVal is in 1..7, so picking Tuesday sends 3.
        dateTimeViewModel.setWeekDay(newVal)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DatePickerBinding.inflate(
            LayoutInflater.from(requireContext())
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val weekDaysStrings = arrayOf(
            R.string.week_day_sunday,
            R.string.week_day_monday,
            R.string.week_day_tuesday,
            R.string.week_day_wednesday,
            R.string.week_day_thursday,
            R.string.week_day_friday,
            R.string.week_day_saturday
        ).map { getString(it) }

        // NumberPicker throws if displayedValues has fewer entries than maxValue - minValue + 1,
        // so the range is set first and then matched by the seven labels.
        binding.weekDay.minValue = MIN_WEEK_DAY_VALUE
        // Range 1..7 gives exactly seven slots, matching the seven displayedValues, so value 1 is
        // Sunday and 7 is Saturday, as with calendar days.
        binding.weekDay.maxValue = weekDaysStrings.size
        binding.weekDay.displayedValues = weekDaysStrings.toTypedArray()
        binding.weekDay.setOnValueChangedListener { numberPicker, oldVal, newVal ->
            onWeekDayChanged(
                numberPicker,
                oldVal,
                newVal
            )
        }
        // Setting the value from code does not call the change listener, so an emission is not
        // echoed back into setWeekDay.
        dateTimeViewModel.planningTime.observe(viewLifecycleOwner) { planningTime ->
            applyWeekDay(
                planningTime
            )
        }
    }

    private fun applyWeekDay(planningTime: PlanningTime?) {
        // With no planning time the picker is given 0, which lies below MIN_WEEK_DAY_VALUE.
        val weekDay = planningTime?.weekDay ?: 0
        binding.weekDay.value = weekDay
    }

    companion object {
        private const val MIN_WEEK_DAY_VALUE = 1
    }
}
