/*
 * Shows a per-day menu sheet for the meal planner that lets the user pick from favorites or at
 * random for one date. The date and subscription flag come from the arguments. The click handlers
 * are wired in onActivityCreated, which runs after onCreateView has set the binding. Each click
 * tracks an event, passes the date string to the parent's DaySheetListener and dismisses the
 * sheet.
 */
package com.zalravia.mealplanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import unnamed.DaySheetListener
import unnamed.MealPlannerDaySheetBinding
import com.zalravia.core.misc.dismissIfAttached

class MealPlannerDayBottomSheetFragment : BaseBottomSheetDialogFragment() {

    lateinit var binding: MealPlannerDaySheetBinding

    override val screenName = AppScreenName.MEAL_PLAN_DAY_MENU

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val listener = requireParentFragment() as? DaySheetListener
        // Missing arguments or a missing key give an empty date string, which is still passed to
        // the listener.
        val arg = arguments?.getString("date") ?: ""
        val isSubscribed = arguments?.getBoolean("SUBSCRIBED") ?: false
        binding.tvSelectFromFavorites.apply {
            setOnClickListener {
                trackEvent(R.string.meal_planner_select_from_favorites)
                listener?.selectFromFavorites(arg)
                dismissIfAttached()
            }
        }
        binding.tvSelectRandom.apply {
            // Random selection needs a subscription; without one it is disabled and gets a lock
            // icon at its end below.
            isEnabled = isSubscribed
            setOnClickListener {
                trackEvent(R.string.meal_planner_select_random)
                listener?.selectRandom(arg)
                dismissIfAttached()
            }
        }
        if (!isSubscribed) {
            binding.tvSelectRandom.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_card_giftcard_24px,
                0,
                R.drawable.ic_lock_24px,
                0
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run before onActivityCreated, which reads binding.
        binding = MealPlannerDaySheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object Factory {
        fun newInstance(
            date: String,
            isSubscribed: Boolean
        ) =
            MealPlannerDayBottomSheetFragment().apply {
                arguments = bundleOf(
                    "date" to date,
                    "SUBSCRIBED" to isSubscribed
                )
            }
    }
}
