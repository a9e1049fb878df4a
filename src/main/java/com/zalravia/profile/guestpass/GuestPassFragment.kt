/*
 * Compose-hosted fragment that shows the guest pass screen and shares an invitation. The fragment
 * wires the screen's callbacks: back goes to the activity's back dispatcher, and share logs a
 * tracking event, then passes the view model's image URL and the invitation's link and trial days
 * to the injected share presenter.
 */
package com.zalravia.profile.guestpass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zalravia.core.data.model.account.getTrialDays
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.LightSurfaceContent
import unnamed.ShareLinks

/**
 * Fragment for the guest pass
 */
class GuestPassFragment : BaseFragment() {

    private val presenter: ShareLinks by inject()
    val viewModel: GuestPassViewModel by viewModel()

    /**
     * Defaults to GUESTPASS and can be replaced through setCurrentScreen.
     */
    override var screenName: AppScreenName? = AppScreenName.GUESTPASS
    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        // Disposes the composition when the view's lifecycle owner is destroyed, matching the
        // fragment's view lifecycle rather than the fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            LightSurfaceContent {
                GuestPassScreen(
                    viewModel = viewModel,
                    onBack = { activity?.onBackPressedDispatcher?.onBackPressed() },
                    onShareGuestPass = { invitation ->
                        trackEvent(R.string.profile_guestpass_button)
                        presenter.shareGuestPass(
                            context = context,
                            imageUrl = viewModel.getGuestPassImageUrl(),
                            redirectUrl = invitation?.invitationLink ?: "",
                            trialDays = invitation?.getTrialDays() ?: 0
                        )
                    }
                )
            }
        }
    }

    /**
     * Adds nothing beyond the base class.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
