/*
 * Shows a week-level menu sheet for the meal planner and forwards each chosen action to the parent
 * fragment. newInstance stores four flags in the arguments, and onViewCreated reads them back. It
 * then shows one of the two layout switches, sets which actions are enabled, and adds a lock icon
 * to actions that need a subscription or are blocked in the template flow. Every click records a
 * tracking event, calls the matching WeekSheetListener method and then dismisses the sheet.
 */
package com.zalravia.mealplanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import unnamed.MealPlannerWeekSheetBinding
import unnamed.WeekSheetListener
import com.zalravia.core.misc.dismissIfAttached

class MealPlannerBottomWeekSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: MealPlannerWeekSheetBinding

    override val screenName = AppScreenName.MEAL_PLAN_MENU

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MealPlannerWeekSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the parent fragment does not implement WeekSheetListener, in which case clicks
        // still track and dismiss but trigger no action. requireParentFragment throws if the sheet
        // was not shown from a fragment's child fragment manager.
        val listener = requireParentFragment() as? WeekSheetListener
        // Each flag falls back to false when there are no arguments, and getBoolean also returns
        // false for a missing key.
        val isList = arguments?.getBoolean("list") ?: false
        val isFilled = arguments?.getBoolean("FILLED") ?: false
        val isSubscribed = arguments?.getBoolean(ARG_SUBSCRIBED) ?: false
        val isTemplateFlow = arguments?.getBoolean(ARG_IS_TEMPLATE_FLOW) ?: false

        binding.tvListView.apply {
            // Exactly one of the two layout options is visible: the list option when isList is
            // true, the cells option otherwise.
            isVisible = isList
            setOnClickListener {
                trackEvent(R.string.meal_planner_menu_button_switch_layout_list)
                listener?.switchToListLayout()
                dismissIfAttached()
            }
        }
        binding.tvNormalView.apply {
            isVisible = !isList
            setOnClickListener {
                trackEvent(R.string.meal_planner_menu_button_switch_layout_cells)
                listener?.switchToCellsLayout()
                dismissIfAttached()
            }
        }
        binding.tvRefillWeek.apply {
            // Enabled only for subscribers outside the template flow. For example, subscribed with
            // the template flow on leaves it disabled.
            isEnabled = isSubscribed && !isTemplateFlow
            setOnClickListener {
                trackEvent(R.string.meal_planner_menu_button_refill_week)
                listener?.refillWeek()
                dismissIfAttached()
            }
        }
        binding.tvDeleteWeek.apply {
            isEnabled = !isTemplateFlow
            setOnClickListener {
                trackEvent(R.string.meal_planner_menu_button_delete_week)
                listener?.deleteWeek()
                dismissIfAttached()
            }
        }
        binding.tvDuplicateWeek.apply {
            isEnabled = isSubscribed
            setOnClickListener {
                trackEvent(R.string.meal_planner_menu_button_duplicate_week)
                listener?.duplicateWeek()
                dismissIfAttached()
            }
        }
        binding.tvFillEmptyDays.apply {
            isEnabled = !isFilled
            // The enabled state that stays in effect is the one set here: subscribed and not in
            // the template flow.
            isEnabled = isSubscribed && !isTemplateFlow
            setOnClickListener {
                trackEvent(R.string.meal_planner_menu_button_fill_empty_days)
                listener?.fillEmptyDays()
                dismissIfAttached()
            }
        }
        binding.tvShare.apply {
            // Share gets no enabled rule here and keeps whatever state the layout gives it.
            setOnClickListener {
                trackEvent(R.string.mealplan_share)
                listener?.shareMealPlan()
                dismissIfAttached()
            }
        }

        // The lock goes in the end slot, after the action's own start icon, and 0 leaves the top
        // and bottom slots empty. Both blocks can run, and then the template block's icons replace
        // the ones set here for the two views they share.
        if (!isSubscribed) {
            binding.tvDuplicateWeek.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_control_point_duplicate_24px,
                0,
                R.drawable.ic_lock_24px,
                0
            )
            binding.tvRefillWeek.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_autorenew_24px,
                0,
                R.drawable.ic_lock_24px,
                0
            )
            binding.tvFillEmptyDays.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_magic_wand,
                0,
                R.drawable.ic_lock_24px,
                0
            )
        }
        if (isTemplateFlow) {
            binding.tvDeleteWeek.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_magic_wand,
                0,
                R.drawable.ic_lock_24px,
                0
            )
            binding.tvRefillWeek.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_autorenew_24px,
                0,
                R.drawable.ic_lock_24px,
                0
            )
            binding.tvFillEmptyDays.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_magic_wand,
                0,
                R.drawable.ic_lock_24px,
                0
            )
        }
    }

    companion object Factory {
        /**
         * Argument keys shared by newInstance and onViewCreated. The list and filled flags use
         * inline string keys that must also stay in step between the two.
         */
        const val ARG_SUBSCRIBED = "SUBSCRIBED"
        const val ARG_IS_TEMPLATE_FLOW = "mealplanner_template_id"

        fun newInstance(
            isList: Boolean,
            isFilled: Boolean,
            isSubscribed: Boolean,
            isTemplateFlow: Boolean
        ) =
            MealPlannerBottomWeekSheetFragment().apply {
                arguments = bundleOf(
                    "list" to isList,
                    "FILLED" to isFilled,
                    ARG_SUBSCRIBED to isSubscribed,
                    ARG_IS_TEMPLATE_FLOW to isTemplateFlow
                )
            }
    }
}
