/*
 * Hosts the settings Compose navigation graph inside a fragment and picks its start destination
 * from the navigation arguments through the view model's resolveDestination. Callbacks from the
 * graph handle back presses, pass a result to the previous fragment before popping the back stack,
 * and record each screen name for tracking. After the view is created, the fragment observes the
 * view model's one-off events and turns each into an activity action: opening an email app,
 * finishing the activity stack and restarting, or opening a URL.
 */
package com.zalravia.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.misc.openUrl
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BenefitsTipsContent
import unnamed.SettingsNavigationFragmentArgs
import unnamed.openEmailApp

internal class SettingsNavigationFragment : BaseFragment() {

    /**
     * Stays null until the graph first reports a screen through setCurrentScreen.
     */
    override var screenName: AppScreenName? = null
    private val navArgs by navArgs<SettingsNavigationFragmentArgs>()
    private val viewModel by viewModel<SettingsNavigationViewModel>()

    override fun setCurrentScreen(screen: AppScreenName) {
        this.screenName = screen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        val composeView = this
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than the
        // fragment's, so a view re-created from the back stack builds a fresh composition.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            BenefitsTipsContent {
                // The destination is resolved again on each composition of this content, and an
                // unrecognised destination string reaches the graph as null.
                SettingsNavigationGraph(
                    viewModel = viewModel,
                    onBack = {
                        tracker.trackLabelTapped(R.string.action_back)
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    },
                    onFragmentResult = { key, bundle ->
                        // An empty key means there is no result to hand back
                        if (key.isNotEmpty())
                            setFragmentResult(key, bundle)
                        findNavController().popBackStack()
                    },
                    setCurrentScreen = { setCurrentScreen(it); trackScreenName(it) },
                    destination = viewModel.resolveDestination(
                        destination = navArgs.destination,
                        extraEmail = navArgs.email,
                        extraShowTopBar = navArgs.showTabBar
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed and
        // registers it again on the next onViewCreated.
        viewModel.liveEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is SettingsNavigationViewModel.UiEvent.EmailUpdated -> {
                    // When the fragment is not attached to an activity, the event is dropped with
                    // no action.
                    activity?.let { openEmailApp(it) }
                }

                is SettingsNavigationViewModel.UiEvent.LanguageUpdated -> {
                    // Finishes this activity and those below it in the task first; goBack then
                    // restarts the app through the navigation controller.
                    activity?.finishAffinity()
                    viewModel.goBack()
                }

                is SettingsNavigationViewModel.UiEvent.OpenStripe -> {
                    // Like the email case, this does nothing when no activity is attached.
                    activity?.openUrl(event.url)
                }
            }
        }
    }

    companion object
}
