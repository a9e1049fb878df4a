/*
 * A two-choice bottom sheet for starting a plan: pick from favorites or from discovery.
 * onCreateView inflates the binding, then onViewCreated wires both buttons. Each click records a
 * tracking event, tells the parent fragment which choice was made, and dismisses the sheet.
 */
package com.zalravia.mealplanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import unnamed.MealPlannerIPlanBinding
import unnamed.MealPlannerIPlanListener
import com.zalravia.core.misc.dismissIfAttached

class MealPlannerIPlanBottomSheetFragment : BaseBottomSheetDialogFragment() {

    companion object {
        fun newInstance() = MealPlannerIPlanBottomSheetFragment()
    }


    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MealPlannerIPlanBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MealPlannerIPlanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireParentFragment throws if this sheet has no parent fragment. The as? cast yields
        // null when the parent does not implement MealPlannerIPlanListener, so clicks still track
        // and dismiss but notify no one.
        val listener = requireParentFragment() as? MealPlannerIPlanListener
        binding.chooseFavoritesButton.setOnClickListener {
            trackEvent(R.string.planning_choose_from_favorites)
            listener?.onChooseFavorites()
            dismissIfAttached()
        }
        binding.chooseDiscoveryButton.setOnClickListener {
            trackEvent(R.string.planning_choose_from_discovery)
            listener?.onChooseDiscovery()
            dismissIfAttached()

        }
    }

    override val screenName: AppScreenName = AppScreenName.MEAL_PLAN_EMPTY_MENU
}
