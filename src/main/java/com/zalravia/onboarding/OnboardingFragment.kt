/*
 * Shows the onboarding flow as Compose content inside a ComposeView and shares the activity-scoped
 * OnboardingViewModel with OnboardingActivity. The start destination is read from the view model's
 * isFinished flag: Goals when it is true, Welcome otherwise. After the view is created, it records
 * that the app opened and listens for the account-creation fragment result. A true result sends
 * the flow to Goals. Screen tracking uses a fixed ONBOARDING tab and a screen name that stays null
 * until setCurrentScreen assigns it.
 */
package com.zalravia.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import com.zalravia.core.ui.BaseFragment
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppTab
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.BenefitsTipsContent

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
class OnboardingFragment : BaseFragment() {

    /**
     * Activity scope lets this fragment see the isFinished value that OnboardingActivity set from
     * its intent.
     */
    private val viewModel: OnboardingViewModel by activityViewModel()

    private val appTab: AppTab = AppTab.ONBOARDING

    override var screenName: AppScreenName? = null

    override var tab: AppTab? = appTab

    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // The composition lives until the view tree's lifecycle is destroyed, not until the view
        // is detached.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            BenefitsTipsContent {

                OnboardingNavigationGraph(
                    viewModel = viewModel,
                    onLogin = {
                        viewModel.openAccountCreation(it)
                    },
                    onScreenChanged = {
                        trackScreenName(it)
                    },
                    windowSizeClass = calculateWindowSizeClass(requireActivity()),
                    destination = if (viewModel.isFinished)
                        OnboardingDestination.Goals
                    else
                        OnboardingDestination.Welcome
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on each view creation, so recreating the view calls it again.
        viewModel.initAppOpened()
        // The listener is keyed by request key on the parent fragment manager and receives results
        // only while this fragment is at least STARTED.
        setFragmentResultListener("result_account_creation") { _, bundle ->
            onAccountCreationResult(bundle)
        }
    }

    private fun onAccountCreationResult(bundle: Bundle) {
        // A missing key reads as false, so nothing navigates.
        val result = bundle.getBoolean("key_result_ok")
        if (result) {
            viewModel.navigate(OnboardingDestination.Goals)
        }
    }
}
