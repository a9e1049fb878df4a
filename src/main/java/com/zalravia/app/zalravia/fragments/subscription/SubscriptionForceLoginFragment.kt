/*
 * Lets a user log in or create an account by Facebook, Google or email, then restores purchases
 * for that account and moves on once the session is set up. A social click first shows a privacy
 * dialog, and its answer is stored on profileViewModel before a token is requested. The sign-in
 * result comes back through onActivityResult and the FacebookCallback methods into
 * profileViewModel, whose UiEvent.Success hands a hashId to subscriptionViewModel.restorePurchase.
 * Email sign-up is checked locally and then passed to subscriptionViewModel.checkEmailValidation.
 * subscriptionViewModel's state stream drives the loading cross-fade, the error dialogs and the
 * navigation after sign-in.
 */
package com.zalravia.app.zalravia.fragments.subscription

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.fragments.dialogs.PrivacyPermissionDialogFragment
import com.zalravia.core.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.helper.networkErrorDialog
import com.zalravia.core.misc.hideKeyboard
import com.zalravia.core.misc.isGooglePlayServicesAvailable
import com.zalravia.core.misc.isShortString
import com.zalravia.core.misc.isValidEmail
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.profile.viewmodel.SignUpViewModel
import com.zalravia.profile.viewmodel.UiEvent
import com.zalravia.core.presentation.dialogs.TextDialogWithListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.SubscriptionForceLoginBinding
import unnamed.SubscriptionNavigator
import unnamed.PromoAnimations
import unnamed.applyInsets

/**
 * The fragment is its own FacebookCallback, so the Facebook login outcome started at the click
 * handler or the email-permission dialog lands in onSuccess, onCancel or onError below.
 */
class SubscriptionForceLoginFragment : Fragment(), FacebookCallback<LoginResult> {

    private val navigator: SubscriptionNavigator by inject()

    private val analytics: Analytics by inject()

    /**
     * sharedViewModel scopes this model to the host activity, so its state lives beyond this
     * fragment; profileViewModel below is scoped to the fragment alone.
     */
    private val subscriptionViewModel: SubscriptionForceLoginViewModel by sharedViewModel()

    private val profileViewModel: SignUpViewModel by viewModel()

    /**
     * The same instance must go to every Facebook login request and to onActivityResult, or the
     * returned result never reaches this fragment's callbacks.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var binding: SubscriptionForceLoginBinding

    private val animationHelper by lazy { PromoAnimations() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SubscriptionForceLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.linearLayout3.applyInsets()
        analytics.trackScreenView()
        initListeners()
        setupTextWatchers()
        onPostViewSetup()
        observeViewState()
    }


    private fun initListeners() {
        binding.facebookButton.setOnClickListener(::onFacebookClick)
        // When Play Services are missing the Google button is removed, so onGoogleClick can only
        // run on devices that have them.
        if (isGooglePlayServicesAvailable(requireContext())) {
            binding.googleButton.setOnClickListener(::onGoogleClick)
        } else {
            binding.googleButton.visibility = View.GONE
        }
        binding.emailSignUpButton.setOnClickListener(::onEmailSignUpClick)
        binding.emailLoginButton.setOnClickListener(::onEmailClick)

    }

    private fun onFacebookClick(view: View) {
        analytics.trackLoginClick(true, "facebook")
        // The privacy answer is written to isEnabled before the token request, so the request
        // already sees the user's choice.
        PrivacyPermissionDialogFragment.newInstance { privacy ->
            profileViewModel.isEnabled = privacy
            profileViewModel.requestFacebookAccessToken(this, callbackManager, this)
        }.showDialogFragment(childFragmentManager)
    }

    private fun onGoogleClick(view: View) {
        analytics.trackLoginClick(true, "google")
        PrivacyPermissionDialogFragment.newInstance { privacy ->
            profileViewModel.isEnabled = privacy
            profileViewModel.requestGoogleAccessToken(this)
        }.showDialogFragment(childFragmentManager)
    }

    private fun onEmailSignUpClick(view: View) {
        analytics.trackCreateAccountClick(true)
        signUpWithEmail()
    }

    /**
     * Checks run in order and stop at the first failure, so only one error shows at a time. With a
     * bad email and a short password, only the email error appears. Only input that passes both
     * checks hides the keyboard and reaches the view model.
     */
    private fun signUpWithEmail() {
        if (!binding.emailEditText.text.toString().isValidEmail()) {
            binding.emailInputLayout.error = getString(R.string.signup_email_invalid)
        } else if (binding.passwordEditText.text.toString().isShortString()) {
            binding.passwordInputLayout.error = getString(R.string.signup_password_too_short)
        } else {
            hideKeyboard()
            subscriptionViewModel.checkEmailValidation(
                binding.emailEditText.text.toString(),
                binding.passwordEditText.text.toString()
            )
        }
    }

    private fun onEmailClick(view: View) {
        analytics.trackLoginClick(true, "email")
        navigator.navigateToEmailLogin()
    }

    private fun onPostViewSetup() {

    }

    private fun showFacebookEmailPermissionDialog() {
        Dialogs
            .getFacebookEmailPermissionRequiredInstance(requireContext()) {
                if (it) {
                    // Registers this fragment as the callback again and asks again with only the
                    // "email" read permission, through the shared callbackManager.
                    LoginManager.getInstance().registerCallback(callbackManager, this@SubscriptionForceLoginFragment)
                    LoginManager.getInstance().logInWithReadPermissions(this@SubscriptionForceLoginFragment, callbackManager, listOf("email"))
                } else {
                    // A refusal ends the Facebook session, so no partly granted login is left
                    // behind.
                    LoginManager.getInstance().logOut()
                }
            }.showDialogFragment(childFragmentManager)
    }

    private fun observeViewState() {
        // Every branch except Success and Loading ends by hiding the loading view, so errors and
        // idle states bring the form back. ShowError also logs out of Facebook and shows a dialog
        // built from the state's title and message resources.
        subscriptionViewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is SubscriptionForceLoginState.ShowError -> {
                    hideLoadingAnimation()
                    LoginManager.getInstance().logOut()
                    TextDialogWithListener.create(
                        getString(state.titleRes),
                        getString(state.messageRes)
                    ).showDialogFragment(childFragmentManager)
                }
                SubscriptionForceLoginState.SessionExpired -> showSessionExpiredDialog()
                SubscriptionForceLoginState.Success -> navigator.navigateAfterSignIn()
                SubscriptionForceLoginState.Loading -> showLoadingAnimation()
                SubscriptionForceLoginState.NetworkError -> {
                    hideLoadingAnimation()
                    networkErrorDialog(requireContext()).showDialogFragment(childFragmentManager)
                }
                SubscriptionForceLoginState.Idle -> hideLoadingAnimation()
                else -> hideLoadingAnimation()
            }
        }
        // The UiEvent.Success branch is where the social login hands off to the purchase flow,
        // through loginWithHashId.
        profileViewModel.uiState.observe(viewLifecycleOwner) { event ->
            when (event) {
                UiEvent.ShowFacebookEmailPermissionRequiredDialog -> {
                    showFacebookEmailPermissionDialog()
                }
                is UiEvent.Success -> {
                    loginWithHashId(event.hashId)
                }

                UiEvent.HideLoading -> hideLoadingAnimation()
                UiEvent.ShowLoading -> showLoadingAnimation()
                UiEvent.Error -> showSessionExpiredDialog()
            }
        }
    }

    private fun loginWithHashId(hashId: String) {
        // The loading view is shown before restorePurchase runs, so the form is hidden while the
        // restore is pending. A later state from subscriptionViewModel brings it back or navigates
        // away.
        showLoadingAnimation()
        subscriptionViewModel.restorePurchase(hashId)
    }

    private fun setupTextWatchers() {
        val watcher = object : TextWatcher {
            // Both fields share this watcher, so typing in either one clears the error on both
            // input layouts.
            override fun afterTextChanged(s: Editable?) {
                binding.passwordInputLayout.error = null
                binding.emailInputLayout.error = null
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
        binding.emailEditText.addTextChangedListener(watcher)
        binding.passwordEditText.addTextChangedListener(watcher)
        // Only the password field submits on the keyboard action, since it is the last field.
        binding.passwordEditText.setOnEditorActionListener(::handleEditorAction)
    }

    private fun handleEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                    (actionId == EditorInfo.IME_ACTION_DONE))
        ) {
            signUpWithEmail()
        }
        // Returning false leaves the event unconsumed, so the default editor action still runs
        // after the sign-up attempt.
        return false
    }

    private fun showLoadingAnimation() {
        // Fades from the form to the loading view over 300 ms. hideLoadingAnimation is the same
        // call with the two views swapped.
        animationHelper.crossFade(
            300L,
            binding.contentView,
            binding.loadingView
        )
    }

    private fun hideLoadingAnimation() {
        animationHelper.crossFade(
            300L,
            binding.loadingView,
            binding.contentView
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code of the Google sign-in flow
        if (requestCode == 1) {
            // Every request code other than 1 goes to the Facebook callbackManager, which passes
            // the result on to onSuccess, onCancel or onError.
            profileViewModel.onGoogleActivityResult(true, resultCode, data)
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSuccess(result: LoginResult) {
        profileViewModel.onFacebookLoginResult(true, result)
    }

    override fun onCancel() {
        // A cancelled Facebook login puts the view model back to idle rather than reporting a
        // failure.
        profileViewModel.showIdle()
    }

    override fun onError(error: FacebookException) {
        // A Facebook error goes to the view model as a failure.
        profileViewModel.showFailure()
    }

    /**
     * Shared by SubscriptionForceLoginState.SessionExpired and UiEvent.Error. It restores the
     * form, ends any Facebook session and shows the generic network error dialog.
     */
    private fun showSessionExpiredDialog() {
        hideLoadingAnimation()
        LoginManager.getInstance().logOut()
        Dialogs.createNetworkErrorDialog(requireContext()).showDialogFragment(childFragmentManager)
    }
}
