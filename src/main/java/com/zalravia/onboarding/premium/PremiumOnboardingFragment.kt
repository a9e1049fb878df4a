/*
 * Hosts the premium onboarding screen as Compose content inside a fragment and turns its callbacks
 * into tracking events and view-model navigation. onCreateView records the tracked screen name,
 * which depends on whether the user has full access, and then renders the view model's items. Item
 * taps, skip and the device back button all branch on the isOnboarding navigation argument, either
 * through navigateBack or through viewModel.navigate. Each time the fragment resumes, it asks the
 * view model to refresh navigation state.
 */
package com.zalravia.onboarding.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import unnamed.BenefitsTipsContent
import com.zalravia.onboarding.premium.screen.PremiumOnboardingScreen
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppTab
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.PremiumOnboardingArgs

class PremiumOnboardingFragment : BaseFragment() {
    override var screenName: AppScreenName? = null
    override var tab: AppTab? = AppTab.ONBOARDING
    val isFullscreen: Boolean = true

    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    private val args: PremiumOnboardingArgs by navArgs()
    private val viewModel: PremiumOnboardingViewModel by viewModel()

    /**
     * Device back takes the same exit path as skip but is tracked with the close-by-swipe label
     * instead of the skip label.
     */
    private fun handleDeviceBackPress() {
        trackEvent(R.string.action_close_by_swipe)
        navigateBack()
    }

    /**
     * During onboarding, leaving finishes the flow through the view model, which marks it
     * completed with an empty start destination; otherwise the fragment just pops the back stack.
     */
    private fun navigateBack() {
        if (args.isOnboarding) viewModel.navigateTo()
        else findNavController().navigateUp()
    }

    override fun onResume() {
        super.onResume()

        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed;
        // while it is registered it replaces the default back handling, and nothing is registered
        // if the activity is null.
        activity?.onBackPressedDispatcher?.let {
            it.addCallback(viewLifecycleOwner) {
                handleDeviceBackPress()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Full access picks the pro screen name; without it the screen is tracked as premium
        // onboarding.
        trackScreenName(
            if (viewModel.hasPremium()) AppScreenName.PRO_ONBOARDING
            else AppScreenName.PREMIUM_ONBOARDING
        )

        // Disposing on view-tree destruction ties the composition to the fragment's view rather
        // than to the fragment, so it is rebuilt together with a recreated view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            BenefitsTipsContent {
                // Tapping an item tracks its subheadline string and passes the item's action
                // string to the view model along with the onboarding flag.
                PremiumOnboardingScreen(
                    isPro = viewModel.hasPremium(),
                    items = viewModel.getOnboardingItems(),
                    onContentSwiped = { label -> tracker.trackLabelTapped(label) },
                    onNavigate = { item ->
                        trackEvent(item.subheadline)
                        viewModel.navigate(item.action, args.isOnboarding)
                    },
                    onSkip = {
                        trackEvent(R.string.profile_changeimage_skip)
                        navigateBack()
                    }
                )
            }
        }
    }

}
