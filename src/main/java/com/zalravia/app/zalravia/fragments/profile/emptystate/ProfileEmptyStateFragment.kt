/*
 * Shows the signed-out profile screen, offering Facebook, Google and email login, sign-up, and
 * links to the terms and privacy pages. onViewCreated pads the container for window insets,
 * attaches the toolbar, wires the buttons and starts observing the view model's state. Each state
 * value either switches between the empty and content views, shows a dialog, or opens the main
 * screen. Facebook and Google clicks first show a privacy dialog, store its answer in the view
 * model, then start the token request. Results return through onActivityResult, which routes them
 * by request code either to the view model or to the Facebook callback manager.
 */
package com.zalravia.app.zalravia.fragments.profile.emptystate

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.facebook.FacebookException
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.LoginActivity
import com.zalravia.app.zalravia.activities.SignUpActivity
import com.zalravia.app.zalravia.fragments.dialogs.PrivacyPermissionDialogFragment
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.misc.isGooglePlayServicesAvailable
import com.zalravia.core.misc.openUrl
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.misc.startActivitySafely
import com.zalravia.core.presentation.NavigationController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FacebookCallbackManager
import unnamed.FacebookLoginCallback
import unnamed.FacebookLoginManager
import unnamed.FacebookLoginResult
import unnamed.OneShotPreDrawListener
import unnamed.ProfileEmptyStateBinding
import unnamed.ViewCompat
import unnamed.ViewSwitcher
import unnamed.WindowInsetsCompat

class ProfileEmptyStateFragment : Fragment(), FacebookLoginCallback<FacebookLoginResult> {

    companion object {
        /**
         * Marks the Google sign-in result in onActivityResult; any other request code is treated
         * as a Facebook result.
         */
        private const val GOOGLE_REQUEST_CODE = 1
    }

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: ProfileEmptyStateBinding

    private val viewModel by viewModel<ProfileEmptyStateViewModel>()

    /**
     * One callback manager per fragment instance; the same object is handed to the Facebook login
     * request and receives forwarded activity results, so they must stay the same instance.
     */
    private var callbackManager = FacebookCallbackManager.Factory.create()

    private var animator = ViewSwitcher()

    private val navigationController by inject<NavigationController>()

    private val analytics: Analytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileEmptyStateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the container's top by the window insets and requests insets again before the first draw
        val container = binding.clContainer
        if (container != null) {
            ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets ->
                val consume = false
                // Both branches set only the top padding and keep the other three paddings as they
                // are.
                if (Build.VERSION.SDK_INT >= 30) {
                    val systemInsets = insets.getInsets(WindowInsetsCompat.m.d() or WindowInsetsCompat.m.a())
                    val left = systemInsets.left
                    val top = systemInsets.top
                    val clContainer = binding.clContainer
                    clContainer.setPadding(clContainer.paddingLeft, top, clContainer.paddingRight, clContainer.paddingBottom)
                    insets
                } else {
                    insets.j()
                    val top = insets.l()
                    insets.k()
                    insets.i()
                    val clContainer = binding.clContainer
                    clContainer.setPadding(clContainer.paddingLeft, top, clContainer.paddingRight, clContainer.paddingBottom)
                    // consume is false here, so the insets are passed on unchanged rather than
                    // consumed.
                    if (consume) insets.c() else insets
                }
            }
            OneShotPreDrawListener.add(container) { container.requestApplyInsets() }
        }
        setupToolbar()
        initListeners()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_profile, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_info) {
            showInfo()
        }
        // The super result is returned even after the info item is handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_REQUEST_CODE) {
            // Google results go straight to the view model, with the same false flag that the
            // Facebook success path passes.
            viewModel.onGoogleActivityResult(false, resultCode, data)
        } else {
            // Every other request code goes to the Facebook callback manager, which dispatches to
            // the callback it was registered with, such as this fragment in
            // showFacebookEmailDialog.
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCancel() {
        viewModel.onFacebookTokenRequestCancel()
    }

    override fun onError(error: FacebookException) {
        viewModel.onFacebookTokenRequestError()
    }

    override fun onSuccess(result: FacebookLoginResult) {
        viewModel.onFacebookLoginResult(false, result)
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed even if
        // the fragment lives on.
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is ProfileUiState.Empty -> showEmptyState()
                is ProfileUiState.Content -> showContent()
                is ProfileUiState.Dialog -> showDialog()
                is ProfileUiState.FacebookEmailDialog -> showFacebookEmailDialog()
                is ProfileUiState.NavigateToMainScreen -> navigateToMain()
            }
        }
    }

    private fun setupToolbar() {
        // The cast throws if the host activity is not an AppCompatActivity.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
    }

    private fun showDialog() {
        // The Facebook session is logged out before the network error is shown, so the next
        // Facebook attempt starts without the earlier login.
        FacebookLoginManager.getInstance().logOut()
        val dialog = Dialogs.createNetworkErrorDialog(requireContext())
        showDialogFragment(dialog, childFragmentManager)
    }

    private fun showEmptyState() {
        // showEmptyState and showContent pass the same two views in opposite order, with the same
        // 300 ms duration.
        animator.crossfade(300L, binding.contentView, binding.emptyView)
    }

    private fun showContent() {
        animator.crossfade(300L, binding.emptyView, binding.contentView)
    }

    private fun navigateToMain() {
        navigationController.openMainScreen()
    }

    private fun showFacebookEmailDialog() {
        val dialog = Dialogs.createFacebookEmailPermissionDialog(requireContext()) { permit ->
            if (permit) {
                // Registers this fragment as the callback before the login starts, so onSuccess,
                // onCancel or onError receive its outcome.
                FacebookLoginManager.getInstance().registerCallback(callbackManager, this)
                FacebookLoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
            } else {
                // Declining the email permission leaves the user logged out of Facebook.
                FacebookLoginManager.getInstance().logOut()
            }
        }
        showDialogFragment(dialog, childFragmentManager)
    }

    private fun initListeners() {
        binding.facebookButton.setOnClickListener { onFacebookClick(it) }
        binding.signUpButton.setOnClickListener { onSignUpClick(it) }
        binding.emailButton.setOnClickListener { onEmailClick(it) }
        binding.termsButton.setOnClickListener { onTermsClick(it) }
        binding.privacyButton.setOnClickListener { onPrivacyClick(it) }
        // When Play Services are missing, the Google button is hidden and no click listener is
        // set, so onGoogleClick cannot run.
        if (requireContext().isGooglePlayServicesAvailable()) {
            binding.googleButton.setOnClickListener { onGoogleClick(it) }
        } else {
            binding.googleButton.visibility = View.GONE
        }
    }

    private fun showInfo() {
        // The info menu item only delegates to the view model's navigateBack.
        viewModel.navigateBack()
    }

    private fun onFacebookClick(view: View) {
        analytics.trackLoginClick(false, "facebook")
        val dialog = PrivacyPermissionDialogFragment.newInstance { permit ->
            viewModel.afterSubscription = permit
            viewModel.requestFacebookAccessToken(this, callbackManager, this)
        }
        showDialogFragment(dialog, childFragmentManager)
    }

    private fun onSignUpClick(view: View) {
        analytics.trackSignUpClick(false)
        openSignUpActivity()
    }

    private fun onEmailClick(view: View) {
        analytics.trackLoginClick(false, "email")
        openLoginActivity()
    }

    private fun onTermsClick(view: View) {
        requireContext().openUrl(viewModel.termsOfUseUrl)
    }

    private fun onPrivacyClick(view: View) {
        requireContext().openUrl(viewModel.privacyPolicyUrl)
    }

    private fun onGoogleClick(view: View) {
        analytics.trackLoginClick(false, "google")
        val dialog = PrivacyPermissionDialogFragment.newInstance { permit ->
            viewModel.afterSubscription = permit
            viewModel.requestGoogleAccessToken(this)
        }
        showDialogFragment(dialog, childFragmentManager)
    }

    private fun openLoginActivity() {
        val intent = Intent(requireContext(), LoginActivity::class.java)
        // Login and sign-up open as separate activities through startActivitySafely; their results
        // do not come back to this fragment.
        startActivitySafely(intent)
    }

    private fun openSignUpActivity() {
        val intent = Intent(requireContext(), SignUpActivity::class.java)
        startActivitySafely(intent)
    }
}
