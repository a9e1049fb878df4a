/*
 * Shows a bottom sheet that renders three lists of meal-plan benefit tips with Compose. The
 * factory packs the lists into the fragment arguments under three keys. The lazy properties read
 * them back on first access, and onCreateView hands them to MealPlanBenefitsScreen inside
 * BenefitsTipsContent. Once the view exists, onViewCreated opens the sheet fully expanded.
 */
package com.zalravia.mealplanner.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.tracking.model.AppScreenName
import unnamed.BenefitsTipsContent
import unnamed.MealPlanBenefitsScreen

class MealPlannerBenefitsBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * Read from the arguments only on first use. It is null when there are no arguments or the key
     * is absent, and the same holds for the two properties below.
     */
    private val kitchenTips: ArrayList<String>? by lazy {
        arguments?.getStringArrayList("tips_kitchen")
    }
    private val saveTimeTips: ArrayList<String>? by lazy {
        arguments?.getStringArrayList("tips_save_time")
    }
    private val wellBalancedTips: ArrayList<String>? by lazy {
        arguments?.getStringArrayList("tips_well_balanced")
    }

    override val screenName = AppScreenName.CURATED_MEAL_PLAN_BENEFITS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view-tree lifecycle is destroyed, so it
            // follows the view's lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                BenefitsTipsContent {
                    // A missing list becomes an empty one, so the screen always receives three
                    // non-null lists.
                    MealPlanBenefitsScreen(
                        kitchenTips = kitchenTips?.toList() ?: emptyList(),
                        saveTimeTips = saveTimeTips?.toList() ?: emptyList(),
                        wellBalancedTips = wellBalancedTips?.toList() ?: emptyList(),
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Opens at full height instead of the collapsed peek height. If the dialog is not a
            // BottomSheetDialog, nothing changes.
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object Factory {
        fun newInstance(
            kitchenTips: List<String>,
            saveTimeTips: List<String>,
            wellBalancedTips: List<String>
        ) = MealPlannerBenefitsBottomSheetFragment().apply {
            // These keys must match the ones read by the lazy properties above.
            arguments = bundleOf(
                "tips_kitchen" to kitchenTips,
                "tips_save_time" to saveTimeTips,
                "tips_well_balanced" to wellBalancedTips
            )
        }
    }
}
