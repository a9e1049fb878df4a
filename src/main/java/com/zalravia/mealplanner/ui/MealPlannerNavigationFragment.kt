/*
 * Hosts a Compose navigation graph inside a fragment and routes back presses, button taps and
 * screen changes into the base fragment's tracking. The view model is built with the start day
 * from the navigation arguments, and it also maps the start destination. When it emits a
 * plan-created event, the fragment publishes a result and leaves the back stack.
 */
package com.zalravia.mealplanner.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.mealplanner.viewmodel.MealPlannerNavigationViewModel
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.BenefitsTipsContent
import unnamed.MealPlannerNavigationFragmentArgs

class MealPlannerNavigationFragment : BaseFragment() {

    /**
     * This lambda runs only when the view model is first created, so it can read args even though
     * args is declared below.
     */
    private val viewModel: MealPlannerNavigationViewModel by viewModel {
        parametersOf(args.startDay)
    }

    private val args: MealPlannerNavigationFragmentArgs by navArgs()

    override var screenName: AppScreenName? = null

    override fun setCurrentScreen(name: AppScreenName) {
        screenName = name
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // The composition is tied to the fragment's view lifecycle, so it is disposed when the
        // view is torn down, even if the fragment instance survives on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            BenefitsTipsContent {
                MealPlannerNavigationGraph(
                    viewModel = viewModel,
                    onBack = {
                        trackEvent(R.string.action_back)
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    },
                    onButtonPressed = this@MealPlannerNavigationFragment::trackEvent,
                    onScreenChanged = { screen -> this@MealPlannerNavigationFragment.trackScreenName(screen) },
                    destination = viewModel.mapDestination(args.startDestination),
                    windowSizeClass = calculateWindowSizeClass(requireActivity()),
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed and avoids
        // stacking observers when the view is recreated.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                MealPlannerNavigationViewModel.MealPlannerEvent.MealPlanCreated -> {
                    setFragmentResult(
                        requestKey = "curated_meal_plan",
                        result = bundleOf(
                            "diet" to viewModel.planId,
                            "is_next_week" to (args.startDay != 0)
                        )
                    )
                    // The result is set before popping so the previous destination can read it
                    // when it resumes.
                    findNavController().popBackStack()
                }
            }
        }
    }

    companion object
}
