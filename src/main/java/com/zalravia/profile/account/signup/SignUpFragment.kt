/*
 * Fragment showing the sign-up flow as Compose content: SignUpNavigationGraph runs inside
 * BenefitsTipsContent with the SignUpViewModel scoped to the activity. View-model events drive the
 * inherited camera and gallery launchers, a network-error dialog, or completion. Completion is
 * reached by a Finish event or by a successful image upload. It either closes the flow or returns
 * RESULT_OK to the caller, depending on two step flags set by SignUpActivity.
 */
package com.zalravia.profile.account.signup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.zalravia.core.ui.imageupload.ImageUploadBaseFragment
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.BenefitsTipsContent
import unnamed.networkErrorDialog
import unnamed.showDialogFragment

class SignUpFragment : ImageUploadBaseFragment() {

    /**
     * Activity-scoped, so this is the same instance that SignUpActivity fills from intent extras.
     */
    private val viewModel: SignUpViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            BenefitsTipsContent {
                SignUpNavigationGraph(
                    viewModel = viewModel,
                    onBack = { this@SignUpFragment.activity?.onBackPressedDispatcher?.onBackPressed() },
                    trackScreenName = { screen -> trackScreenName(screen) }
                )
            }
        }
    }

    override var screenName: AppScreenName? = null

    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // is not registered twice when the view is recreated.
        viewModel.events.observe(viewLifecycleOwner) { handleViewModelEvent(event = it) }
    }

    override fun onUploadSuccess() {
        finishSignUp()
    }

    private fun handleViewModelEvent(event: SignUpViewModel.SignUpEvent) {
        when (event) {
            SignUpViewModel.SignUpEvent.Camera -> launchCamera()
            SignUpViewModel.SignUpEvent.Error -> showDialog()
            SignUpViewModel.SignUpEvent.Finish -> finishSignUp()
            SignUpViewModel.SignUpEvent.Gallery -> launchGallery()
        }
    }

    private fun finishSignUp() {
        // Example: with both key_activity_result and key_forced_mode absent, both flags are false,
        // so the flow is closed and the activity finishes without setting a result; either flag
        // true returns RESULT_OK.
        if (!viewModel.avatarStepDone && !viewModel.nameStepDone) {
            viewModel.closeFlow()
            activity?.finish()
        } else {
            // Report the completed sign-up back to the caller
            val intent = Intent()
            intent.putExtra("is_sign_up", true)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    private fun showDialog() {
        val dialog = networkErrorDialog(requireContext())
        dialog.showDialogFragment(childFragmentManager)
    }
}
