package com.zalravia.mealplanner.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zalravia.core.ui.BaseFragment
import com.zalravia.mealplanner.bottomsheet.MealPlannerIPlanBottomSheetFragment
import com.zalravia.mealplanner.viewmodel.FragmentEvent
import com.zalravia.mealplanner.viewmodel.MealPlannerEmptyWeekViewModel
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BenefitsTipsContent
import unnamed.MealPlanEmptyScreen
import unnamed.MealPlannerIPlanListener

/**
 * The week switcher's screen for a week without recipes (MealPlanEmptyScreen): the week's days,
 * "plan for me" and "select recipes", which opens the sheet to choose from the favorites or the
 * discovery. MealPlannerWeekSwitcherFragment shows it; it hosts its Compose screen as
 * MealPlannerNavigationFragment does.
 */
class MealPlannerEmptyWeekFragment : BaseFragment(), MealPlannerIPlanListener {

    private val viewModel: MealPlannerEmptyWeekViewModel by viewModel()

    override var screenName: AppScreenName? = AppScreenName.MEAL_PLAN_EMPTY

    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            BenefitsTipsContent {
                MealPlanEmptyScreen(
                    viewModel = viewModel,
                    onTrackButton = this@MealPlannerEmptyWeekFragment::trackEvent,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onScreenShown()
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                FragmentEvent.ShowBottomSheet ->
                    MealPlannerIPlanBottomSheetFragment.newInstance().show(childFragmentManager, null)
                // The week switcher shows the planned week as soon as the repository holds it.
                FragmentEvent.ReloadFragment, null -> Unit
            }
        }
    }

    override fun onChooseFavorites() = viewModel.openWeekOverview()

    override fun onChooseDiscovery() = viewModel.openCurrentDayDetail()
}
