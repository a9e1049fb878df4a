/*
 * Reminder step of onboarding: shows the chosen planning time and passes clicks on the time field,
 * save and reset buttons and the toolbar reset item to its own view model, while the back arrow
 * goes to the activity. The time text follows the view model's planningTime, observed for the
 * view's lifetime only. The progress bar is set to 60 when inflated and moved to 80 once the view
 * exists.
 */
package com.zalravia.mealplanner.onboarding.reminder

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zalravia.core.data.model.PlanningTime
import com.zalravia.mealplanner.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentMealPlannerOnboardingReminderBinding
import unnamed.MealPlannerOnboardingReminderViewModel
import unnamed.TimeFormatter

class MealPlannerOnboardingReminderFragment : Fragment() {

    companion object {
    }

    lateinit var binding: FragmentMealPlannerOnboardingReminderBinding

    private val reminderViewModel: MealPlannerOnboardingReminderViewModel by viewModel()
    private val timeFormatter: TimeFormatter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Declares an options menu, though the items are inflated straight into binding.toolbar in
        // onViewCreated and handled by its own listener.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMealPlannerOnboardingReminderBinding.inflate(inflater, container, false)
        // Starting at 60 lets the later update to 80 in onViewCreated animate from a visible
        // earlier value.
        binding.progressIndicator.progress = 60
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener(::onNavigationIconClick)
            inflateMenu(R.menu.menu_onboarding)
            setOnMenuItemClickListener(::onMenuItemSelected)
        }
        // Observing with viewLifecycleOwner stops updates after onDestroyView, so the callback
        // never writes to a detached binding.
        reminderViewModel.planningTime.observe(viewLifecycleOwner, ::onPlanningTimeChanged)
        binding.timeField.setOnClickListener(::onTimeFieldClick)
        // The animated setProgress overload exists only from API 24, so older devices jump to 80
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressIndicator.setProgress(80, true)
        } else {
            binding.progressIndicator.progress = 80
        }
    }

    private fun bindClickListeners() {
        binding.saveButton.setOnClickListener(::onSaveClicked)
        binding.resetButton.setOnClickListener(::onResetClicked)
    }

    private fun onNavigationIconClick(view: View) {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.onBackPressed()
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean = handleMenuItem(item)

    private fun onPlanningTimeChanged(time: PlanningTime?) {
        // A null time clears the field; otherwise the time is formatted with the locale supplied
        // by the injected TimeFormatter.
        binding.timeField.text = time?.toString(timeFormatter.getLocale())
    }

    private fun onTimeFieldClick(view: View) = reminderViewModel.onTimeClicked()

    private fun onSaveClicked(view: View) = reminderViewModel.save()

    private fun onResetClicked(view: View) = reminderViewModel.reset()

    private fun handleMenuItem(item: MenuItem): Boolean {
        // The reset item does the same as the reset button; any other id goes to the default
        // Fragment handling, which reports it as not consumed.
        return when (item.itemId) {
            R.id.action_reset -> {
                reminderViewModel.reset()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
