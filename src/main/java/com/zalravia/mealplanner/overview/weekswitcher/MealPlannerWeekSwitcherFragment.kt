/*
 * Hosts the meal planner's week header and a child container that shows either a shared template
 * plan or the user's own week. The view model is built with a flag saying whether a template id
 * was passed, and the header takes one of two forms on that basis: a tappable subtitle for a
 * template, or previous/next arrows for the user's own week. onViewCreated pads the header for
 * insets, sets up the header, registers observers and then calls loadInitialTemplate. States from
 * the view model swap the child fragment by tag, week changes update the date label, and a
 * fragment result can move ahead one week and post a meal plan.
 */
package com.zalravia.mealplanner.overview.weekswitcher

import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalravia.core.helper.WeekHelper
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.overview.overviewcompact.MealPlannerWeekOverviewCompactFragment
import com.zalravia.mealplanner.overview.overviewlarge.MealPlannerWeekOverviewLargeFragment
import com.zalravia.mealplanner.ui.MealPlannerEmptyWeekFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.WeekSwitcherBinding
import unnamed.addSixDays
import unnamed.highlightClickablePart
import java.time.format.DateTimeFormatter

class MealPlannerWeekSwitcherFragment : Fragment() {

    /**
     * Lazily read once, so later removal of the argument does not change it for this instance;
     * null when there are no arguments or no such key.
     */
    val templateId by lazy { arguments?.getString("mealplanner_template_id") }
    val viewModel: MealPlannerWeekSwitcherViewModel by viewModel {
        // True only for a non-null, non-empty template id; for example, an empty string counts as
        // no template.
        parametersOf(!(templateId.isNullOrEmpty()))
    }
    private val weekHelper: WeekHelper by inject()

    /**
     * Replaces the child in R.id.fragment only when no fragment with this tag exists yet. A
     * repeated state with the same tag, or a child restored after recreation, is therefore kept
     * instead of being rebuilt.
     */
    private fun addFragmentIfAbsent(fragment: Fragment, tag: String) {
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            childFragmentManager.commit { replace(R.id.fragment, fragment, tag) }
        }
    }

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WeekSwitcherBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WeekSwitcherBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only the first.
        viewModel.closeScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val holder = binding.tabLayout
        // tabLayout is nullable in the binding, so inset padding is skipped when the layout has
        // none.
        if (holder != null) {
            // Pad the header below the status bar and display cutout; the insets are not consumed.
            val consumeInsets = false
            ViewCompat.setOnApplyWindowInsetsListener(holder) { _, windowInsets ->
                var insets = windowInsets
                // On API 30 and up, the top padding covers both system bars and the display
                // cutout; below that, it uses only the system window top inset. The insets are
                // returned unconsumed in both branches because consumeInsets is false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val systemBarsAndCutout =
                        insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                    binding.tabLayout.updatePadding(top = systemBarsAndCutout.top)
                } else {
                    val statusBarInset = insets.systemWindowInsetTop
                    binding.tabLayout.updatePadding(top = statusBarInset)
                    if (consumeInsets) {
                        insets = insets.consumeSystemWindowInsets()
                    }
                }
                insets
            }
            // Requests insets just before the first draw, so the listener runs once the view is
            // attached.
            holder.doOnPreDraw { holder.requestApplyInsets() }
        }
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // Runs once with the current hasSubscription value; nothing shown here runs it again if
        // that value changes later.
        updateTemplateHeader(templateId, viewModel.hasSubscription)
        setupObservers(templateId)
        viewModel.loadInitialTemplate(templateId)
    }

    fun updateTemplateHeader(templateId: String?, isUserSubscribed: Boolean) {
        if (!templateId.isNullOrEmpty()) {
            // isInvisible hides the arrows but keeps their space, so the subtitle stays in place.
            binding.btnPreviousWeek.isInvisible = true
            binding.btnNextWeek.isInvisible = true

            if (isUserSubscribed) {
                val dateText =
                    getString(com.zalravia.core.ui.R.string.shared_mealplan_subscribed_subtitle)
                val highlighText =
                    getString(com.zalravia.core.ui.R.string.shared_mealplan_subscribed_subtitle_highlighted_part)
                binding.tvDateRange.text =
                    dateText.highlightClickablePart(
                        stringToColor = highlighText,
                        color = ContextCompat.getColor(requireContext(), com.zalravia.core.ui.R.color.white),
                        clickableSpanWithClick = {
                            viewModel.events().emit(WeekSwitcherAction.CopyTemplatedClicked)
                        },
                    )
            } else {
                val dateText = getString(com.zalravia.core.ui.R.string.shared_mealplan_subscribe_to_save)
                val highlighText =
                    getString(com.zalravia.core.ui.R.string.shared_mealplan_subscribe_to_save_highlighted_part)
                binding.tvDateRange.text =
                    dateText.highlightClickablePart(
                        stringToColor = highlighText,
                        color = ContextCompat.getColor(requireContext(), com.zalravia.core.ui.R.color.white),
                        clickableSpanWithClick = {
                            viewModel.events().emit(WeekSwitcherAction.SubscribeFromTemplateClicked)
                        },
                    )
            }
            // Without this movement method, the clickable span would not receive taps.
            binding.tvDateRange.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.btnPreviousWeek.isVisible = true
            binding.btnNextWeek.isVisible = true
            binding.btnPreviousWeek.setOnClickListener {
                viewModel.previousWeek()
            }
            binding.btnNextWeek.setOnClickListener {
                viewModel.nextWeek()
            }
        }
    }

    fun setupObservers(templateId: String?) {
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, and the flow is collected
            // again each time the view returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state().collect { state ->
                    when (state) {
                        is WeekSwitcherState.Loading -> {
                            binding.pbLoading.isVisible = state.visibility
                        }

                        is WeekSwitcherState.ShowOptions -> {
                            addFragmentIfAbsent(
                                fragment = MealPlannerEmptyWeekFragment(),
                                tag = state.tag
                            )
                        }

                        is WeekSwitcherState.ShowMealPlannerLarge -> {
                            addFragmentIfAbsent(
                                fragment = MealPlannerWeekOverviewLargeFragment.newInstance(
                                    state.templateId ?: ""
                                ),
                                tag = state.tag
                            )
                        }

                        is WeekSwitcherState.ShowMealPlannerCompact -> {
                            addFragmentIfAbsent(
                                fragment = MealPlannerWeekOverviewCompactFragment.newInstance(
                                    state.templateId ?: ""
                                ),
                                tag = state.tag
                            )
                        }
                    }
                }
            }
        }

        // The date label is driven only in the user's own-week mode. In template mode it keeps the
        // subtitle set by updateTemplateHeader.
        if (templateId.isNullOrEmpty()) {
            viewModel.weekState().observe(viewLifecycleOwner) { weekState ->
                binding.tvDateRange.text = if (weekHelper.isCurrentWeek(weekState)) {
                    getString(com.zalravia.core.ui.R.string.mealplanner_main_this_week)
                } else if (weekHelper.isNextWeek(weekState)) {
                    getString(com.zalravia.core.ui.R.string.mealplanner_main_next_week)
                } else {
                    // Other weeks show the start and the addSixDays result, both formatted as
                    // dd.MM. For example, 03.03. with 09.03. gives "03.03. - 09.03.".
                    val endDate = weekState.addSixDays()
                    val formatter = DateTimeFormatter.ofPattern("dd.MM.")
                    weekState.format(formatter) + " - " + endDate.format(formatter)
                }
                // The colour depends on weekHelper.weeksSinceCurrent rather than on weekState. A
                // value of 0 gives eggshell white; any other value gives mushroom grey.
                binding.tvDateRange.setTextColor(
                    if (weekHelper.weeksSinceCurrent == 0L)
                        ContextCompat.getColor(requireContext(), com.zalravia.core.ui.R.color.eggshell_white)
                    else
                        ContextCompat.getColor(requireContext(), com.zalravia.core.ui.R.color.mushroom_grey)
                )
                // The next arrow is disabled only when weeksSinceCurrent is exactly 4.
                binding.btnNextWeek.isEnabled = weekHelper.weeksSinceCurrent != 4L
            }
        }

        viewModel.loadingStateLiveData().observe(viewLifecycleOwner) { state ->
            if (state && !templateId.isNullOrEmpty()) {
                // Runs only when loading is true in template mode. The coroutine uses the
                // fragment's lifecycleScope, so the one-second wait is cancelled if the fragment
                // is destroyed first.
                lifecycleScope.launch {
                    delay(1000)
                    // Removing the argument means anything that reads arguments afterwards, such
                    // as a recreated instance, gets no template id.
                    arguments?.remove("mealplanner_template_id")
                    viewModel.openSubscription()
                }
            }
        }

        setFragmentResultListener("curated_meal_plan") { _, bundle ->
            if (bundle.getBoolean("is_next_week")) {
                viewModel.nextWeek()
                viewModel.postMealPlan(bundle.getString("diet").orEmpty())
            }
        }
    }

    companion object {
        /** The plan page of the planning tab; a template id opens that shared plan (read as templateId). */
        fun newInstance(templateId: String?) = MealPlannerWeekSwitcherFragment().apply {
            // A null templateId is stored as a null value, which the lazy templateId reads back as
            // null.
            arguments = Bundle().apply { putString("mealplanner_template_id", templateId) }
        }
    }
}
