/*
 * Drives the onboarding screen where the user sets a meal-planning reminder time. It inflates the
 * layout, shows the stored time from OnboardingReminderViewModel, and turns button, toolbar and
 * menu taps into view-model calls. Done saves the time and moves on. Reset and the reset menu item
 * move on without saving. The time button calls navigateBack on the view model, while the back
 * arrow goes through the activity's back dispatcher.
 */
package com.zalravia.mealplanner.onboarding.reminder

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zalravia.mealplanner.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppSettings
import unnamed.EdgeToEdgeInsets
import unnamed.OnboardingReminderBinding

class OnboardingReminderFragment : Fragment() {

    /**
     * Set in onCreateView, so it can only be read from then on; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: OnboardingReminderBinding
    private val viewModel: OnboardingReminderViewModel by viewModel()
    /**
     * Only its locale is used here, to format the planning time label.
     */
    private val dependency: AppSettings by inject()

    @Suppress("UNUSED_PARAMETER")
    private fun onResetClick(view: android.view.View) {
        viewModel.resetReminder()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDoneClick(view: android.view.View) {
        viewModel.finishReminder()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSkipClick(view: View) {
        viewModel.navigateBack()
    }

    /**
     * The time button's listener is attached separately in onViewCreated, after the LiveData
     * observer is registered.
     */
    private fun bindClickListeners() {
        binding.doneButton.setOnClickListener { onDoneClick(it) }
        binding.resetButton.setOnClickListener { onResetClick(it) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handleMenuItem(item: MenuItem): Boolean {
        return selectMenuItem(item)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handleBackClick(view: android.view.View) {
        // Routes through the activity's back dispatcher so any registered back callbacks run; if
        // the fragment is detached, activity is null and nothing happens.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Returns true when the reset item is handled; any other item id falls back to the Fragment
     * default, which returns false.
     */
    private fun selectMenuItem(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_reset -> {
                viewModel.resetReminder()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar in onViewCreated also inflates menu_onboarding itself and handles its clicks
        // directly through handleMenuItem.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OnboardingReminderBinding.inflate(inflater, container, false)
        // Starts the bar at 60; onViewCreated then moves it to 75, animated where the platform
        // supports it.
        binding.progress.setProgress(60)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EdgeToEdgeInsets.applyInsets(binding.holder)
        bindClickListeners()
        with(binding.toolbar) {
            setNavigationIcon(com.zalravia.core.R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { handleBackClick(it) }
            inflateMenu(com.zalravia.mealplanner.R.menu.menu_onboarding)
            setOnMenuItemClickListener { handleMenuItem(it) }
        }

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; a null
        // time clears the button text.
        viewModel.planningTime.observe(viewLifecycleOwner) { time ->
            binding.planningTimeButton.text = time?.toString(dependency.locale)
        }

        // Tapping the time label calls navigateBack on the view model.
        binding.planningTimeButton.setOnClickListener { onSkipClick(it) }
        // The animated setProgress(int, boolean) overload exists only from API 24 (N), so older
        // devices jump straight to 75.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progress.setProgress(75, true)
        } else {
            binding.progress.setProgress(75)
        }

    }

    companion object {
    }
}
