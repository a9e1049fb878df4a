/*
 * Shows a bottom sheet with Facebook, Google, create-account and log-in buttons. The Facebook and
 * Google buttons first open a privacy permission dialog, then log a login event and ask the view
 * model for an access token. The create-account and log-in buttons just start activities. Sign-in
 * results come back through onActivityResult and the FacebookCallback overrides, which hand them
 * to the view model. The view model replies through uiState, which drives the loading state, the
 * error dialog, the email-permission prompt and dismissal.
 */
package com.zalravia.app.zalravia.fragments.profile.registration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.profile.account.login.LoginActivity
import com.zalravia.profile.account.signup.SignUpActivity
import com.zalravia.app.zalravia.fragments.dialogs.PrivacyPermissionDialogFragment
import com.zalravia.profile.viewmodel.SignUpViewModel
import com.zalravia.core.misc.dismissIfAttached as dismissIfShowing
import com.zalravia.core.misc.isGooglePlayServicesAvailable
import com.zalravia.core.misc.showDialogFragment as showDialog
import unnamed.startActivityFromFragment
import com.zalravia.core.analytics.Analytics
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.FragmentRegistrationBottomSheetBinding
import unnamed.PromoAnimations
import com.zalravia.profile.viewmodel.UiEvent

class RegistrationBottomSheetFragment : BottomSheetDialogFragment(), FacebookCallback<LoginResult> {

    private lateinit var binding: FragmentRegistrationBottomSheetBinding
    /**
     * Koin builds the view model lazily on first access and passes the fragment's context as its
     * parameter.
     */
    private val viewModel: SignUpViewModel by viewModel { parametersOf(context) }

    /**
     * Created once per fragment instance. The same manager goes to requestFacebookAccessToken, is
     * registered again for the email re-request, and receives non-Google activity results, so
     * Facebook outcomes reach onSuccess, onError and onCancel only through it.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    private val analytics: Analytics by inject()

    private val promoAnimations = PromoAnimations()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRegistrationBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        initListeners()
        // The observer is bound to viewLifecycleOwner, so it stops receiving events once the view
        // is destroyed, even if the fragment itself lives on.
        observeState()
    }

    private fun initListeners() {
        // Facebook login
        binding.facebookButton.setOnClickListener {
            // The privacy dialog hands its Boolean choice to this callback, which stores it in
            // isEnabled before requesting the token, so the view model already holds the choice
            // when the request starts.
            PrivacyPermissionDialogFragment.newInstance {
                viewModel.isEnabled = it
                analytics.trackLogin(
                    afterSubscription = false,
                    source = "facebook",
                )
                viewModel.requestFacebookAccessToken(this, callbackManager, this)
            }.showDialog(childFragmentManager)
        }

        // Google Sign-In (only shown if GMS available)
        if (isGooglePlayServicesAvailable(requireContext())) {
            binding.googleButton.setOnClickListener {
                PrivacyPermissionDialogFragment.newInstance {
                    viewModel.isEnabled = it
                    analytics.trackLogin(
                        afterSubscription = false,
                        source = "google",
                    )
                    viewModel.requestGoogleAccessToken(this)
                }.showDialog(childFragmentManager)
            }
        } else {
            binding.googleButton.visibility = View.GONE
        }

        binding.signUpButton.setOnClickListener {
            analytics.trackCreateAccountClick(afterSubscription = false)
            startSignUp()
        }

        binding.loginButton.setOnClickListener {
            startLogin()
        }
    }

    private fun showError() {
        // Any UiEvent.Error, including one from the Google flow, clears the Facebook session
        // before the network error dialog is shown.
        LoginManager.getInstance().logOut()
        Dialogs.createNetworkErrorDialog(requireContext()).showDialog(childFragmentManager)
    }

    private fun dismissSheet() {
        dismissIfShowing()
    }

    override fun onError(error: FacebookException) {
        // Facebook failures are not handled here directly but sent to the view model, so the
        // screen reacts only through uiState.
        viewModel.showFailure()
    }

    private fun hideLoading() {
        binding.loadingView.visibility = View.GONE
        isCancelable = true
        setButtonsClickable(true)
    }

    private fun setButtonsClickable(clickable: Boolean) {
        binding.facebookButton.isClickable = clickable
        binding.googleButton.isClickable = clickable
        binding.signUpButton.isClickable = clickable
        binding.loginButton.isClickable = clickable
    }

    private fun observeState() {
        viewModel.uiState.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UiEvent.Success -> dismissSheet()
                is UiEvent.Error -> showError()
                is UiEvent.HideLoading -> hideLoading()
                is UiEvent.ShowLoading -> showLoading()
                is UiEvent.ShowFacebookEmailPermissionRequiredDialog -> showFacebookEmailPermissionRequiredDialog()
            }
        }
    }

    private fun showFacebookEmailPermissionRequiredDialog() {
        // On accept, the login is retried asking only for the "email" permission, and its result
        // returns through onActivityResult and callbackManager to this fragment's callbacks. On
        // decline, the Facebook session is logged out.
        Dialogs.getFacebookEmailPermissionRequiredInstance(requireContext()) { accepted ->
            if (accepted) {
                LoginManager.getInstance().apply {
                    registerCallback(callbackManager, this@RegistrationBottomSheetFragment)
                    logIn(this@RegistrationBottomSheetFragment, listOf("email"))
                }
            } else {
                LoginManager.getInstance().logOut()
            }
        }.showDialog(childFragmentManager)
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        // While loading, the sheet cannot be dismissed and no button reacts, so a second sign-in
        // cannot start. hideLoading undoes all three changes.
        isCancelable = false
        setButtonsClickable(false)
    }

    private fun startLogin() {
        startActivityFromFragment(
            Intent(requireContext(), LoginActivity::class.java),
        )
    }

    private fun startSignUp() {
        startActivityFromFragment(
            Intent(requireContext(), SignUpActivity::class.java),
        )
    }

    override fun onSuccess(result: LoginResult) {
        viewModel.onFacebookLoginResult(afterSubscription = false, loginResult = result)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 goes to the Google handler. Any other code, for example the one from a
        // Facebook login, goes to callbackManager.
        when (requestCode) {
            1 -> {
                viewModel.onGoogleActivityResult(
                    afterSubscription = false,
                    resultCode = resultCode,
                    data = data,
                )
            }
            else -> {
                callbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCancel() {
        // A cancelled Facebook login returns the view model to idle, so no error dialog appears.
        viewModel.showIdle()
    }
}
