/*
 * Runs a weekly meal-planner screen: a header with the week's date range, previous and next
 * buttons, a toolbar, and one child container that shows the options screen or a large or compact
 * week overview. Button clicks go to the view model. It answers through LiveData for the week,
 * colour and title, which repaint the header. It also sends an event flow whose events toggle the
 * loading bar or swap the child fragment by tag. When the view is created, the toolbar and
 * listeners are wired and observers registered before the view model runs its start-up checks.
 */
package com.zalravia.mealplanner.overview.weekswitcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import com.zalravia.app.zalravia.misc.darkerShade
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.WeekHelper
import com.zalravia.mealplanner.databinding.FragmentMealPlannerWeekSwitcherBinding
import com.zalravia.mealplanner.lastDayOfWeek
import com.zalravia.mealplanner.options.MealPlannerOptionsFragment
import com.zalravia.mealplanner.overview.overviewcompact.MealPlannerWeekOverviewCompactFragment
import com.zalravia.mealplanner.overview.overviewlarge.MealPlannerWeekOverviewLargeFragment
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.collect
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MealPlannerWeekSwitcherBaseFragment : Fragment() {
    private val viewModel by viewModel<MealPlannerWeekSwitcherBaseViewModel>()
    private val weekHelper by inject<WeekHelper>()
    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMealPlannerWeekSwitcherBinding
        private set

    /**
     * Passed to maybeShowSubscription each time the view is created.
     */
    var initialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts this fragment into the host activity's options-menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMealPlannerWeekSwitcherBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupClickListeners()
        setupPlaceholder()
        // Observers are registered before the three view-model calls below, so LiveData values
        // those calls set reach the header.
        setupObservers()
        viewModel.openOnboardingIfNeeded()
        viewModel.maybeShowSubscription(initialized)
        viewModel.checkMealPlannerEnabled()
    }

    private fun setupClickListeners() {
        binding.btnPreviousWeek.setOnClickListener { viewModel.previousWeek() }
        binding.btnNextWeek.setOnClickListener { viewModel.nextWeek() }
    }

    private fun setupPlaceholder() {
    }

    private fun setupObservers() {
        // The block runs only while the view lifecycle is at least STARTED. It is cancelled when
        // the lifecycle drops below that and restarted on the next start, so events are not
        // applied to a stopped view.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is WeekSwitcherEvent.Loading -> {
                        binding.pbLoading.visibility = if (event.loading) View.VISIBLE else View.GONE
                    }

                    is WeekSwitcherEvent.OptionsScreen -> {
                        addFragmentIfAbsent(MealPlannerOptionsFragment(), event.tag)
                    }

                    is WeekSwitcherEvent.LargeOverview -> {
                        addFragmentIfAbsent(MealPlannerWeekOverviewLargeFragment(), event.tag)
                    }

                    is WeekSwitcherEvent.CompactOverview -> {
                        addFragmentIfAbsent(MealPlannerWeekOverviewCompactFragment(), event.tag)
                    }
                }
            }
        }

        viewModel.currentWeek.observe(viewLifecycleOwner) {
            val endDate = it.lastDayOfWeek()
            // Formats the week's first and last day as two-digit day and month, each followed by a
            // dot, and joins them with " - ".
            val formatter = DateTimeFormatter.ofPattern("dd.MM.")
            binding.tvDateRange.text = "${it.format(formatter)} - ${endDate.format(formatter)}"
            // The colour depends on the index from WeekHelper, not on the emitted date: index 0
            // gives eggshell white and any other index gives mushroom grey.
            binding.tvDateRange.setTextColor(if (weekHelper.getWeekIndex() == 0L) requireContext().getColor(R.color.eggshell_white) else requireContext().getColor(R.color.mushroom_grey))
            // Next is disabled only at index 4, so forward navigation stops there while previous
            // stays enabled.
            binding.btnNextWeek.isEnabled = weekHelper.getWeekIndex() != 4L
        }

        viewModel.weekColor.observe(viewLifecycleOwner) { colorId ->
            val color = ContextCompat.getColor(requireContext(), colorId)
            // colorId is a resource id resolved against the current context. The toolbar gets that
            // colour and the header a darker shade of it.
            binding.headerView.setBackgroundColor(color.darkerShade())
            binding.toolbar.setBackgroundColor(color)
        }

        viewModel.weekTitle.observe(viewLifecycleOwner) { title ->
            binding.toolbarTitle.text = title.ifEmpty {
                getString(R.string.mealplanner_main_weekly_plan_title)
            }
        }
    }

    private fun setupToolbar() {
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        binding.toolbarTitle.text = getString(R.string.mealplanner_main_weekly_plan_title)
    }

    private fun addFragmentIfAbsent(fragment: Fragment, tag: String) {
        // If a fragment is already registered under the tag, it is left alone, so a repeated event
        // does not recreate it. Otherwise replace removes whatever sits in the container, so
        // switching from the large to the compact overview swaps the screens rather than stacking
        // them.
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.fragment, fragment, tag)
            transaction.commit()
        }
    }
}
