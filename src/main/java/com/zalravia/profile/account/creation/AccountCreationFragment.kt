/*
 * Runs the account sign-up and login screen, whose header texts, buttons and navigation depend on
 * the AccountCreationReason in the navigation args. Clicks either start Facebook or Google token
 * requests through the activity-scoped view model, or launch the email sign-up and login
 * activities. Results come back through activityLauncher, onActivityResult and the
 * FacebookCallback methods. The view model publishes uiState and purchaseEvents, which drive
 * loading and content swaps, dialogs, purchase restoration and the final exit: a fragment result,
 * a back press, the home or onboarding activity, or finishing the host. onViewCreated must run
 * after onCreateView, because the setup it calls reads binding and viewLifecycleOwner.
 */
package com.zalravia.profile.account.creation

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.extension.isGooglePlayAvailable
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R as CoreR
import com.zalravia.core.ui.dialog.TextDialogWithListener
import com.zalravia.profile.R
import com.zalravia.profile.account.login.LoginActivity
import com.zalravia.profile.account.signup.SignUpActivity
import com.zalravia.profile.viewmodel.UiEvent
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.AccountCreationBinding
import unnamed.AccountCreationFragmentArgs
import unnamed.NavigationActivityArgs
import unnamed.ScrollAnimator
import unnamed.networkErrorDialog
import unnamed.openUrl
import unnamed.permissionRequiredDialog
import unnamed.setClickableLinks
import unnamed.showDialogFragment
import unnamed.startActivityFromFragment

/**
 * The fragment is its own FacebookCallback, so Facebook login outcomes arrive in onSuccess,
 * onCancel and onError. It is also its own MenuProvider, but it is registered only in
 * setupActionBar.
 */
class AccountCreationFragment :
    BaseFragment(), FacebookCallback<LoginResult>, MenuProvider {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : AccountCreationBinding

    /**
     * Set in onViewCreated to the forced or normal create-account screen, depending on isForced.
     */
    override var screenName : AppScreenName? = null

    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    /**
     * One animator, created on first use and shared by showContent and showLoadingLayout.
     */
    val scrollAnimator: ScrollAnimator by lazy {
        ScrollAnimator()
    }

    /**
     * Its reason field drives every mode flag below and so every branch in this class.
     */
    val creationArgs: AccountCreationFragmentArgs by navArgs()

    /**
     * Created once per fragment instance. The same instance is registered with LoginManager,
     * handed to the view model for Facebook requests and fed in onActivityResult, so Facebook
     * results reach this fragment's callback.
     */
    val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    private val viewModel by activityViewModel<com.zalravia.profile.account.creation.AccountCreationViewModel>()

    /**
     * Registered as a field initializer because an activity result launcher has to be registered
     * before the fragment is created. Results from both SignUpActivity and LoginActivity arrive
     * here when they are not started in profile mode.
     */
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSignUpResult(result)
        }

    /**
     * Each of these flags compares the same single reason with a different value, so at most one
     * is true. Reasons such as CHAT or SHARE_SHOPPING_LIST leave all five false.
     */
    val isProfileMode : Boolean by lazy {
        creationArgs.reason == AccountCreationReason.PROFILE
    }

    private val isForced : Boolean by lazy {
        creationArgs.reason == AccountCreationReason.FORCE
    }

    val isForceLogin : Boolean by lazy {
        creationArgs.reason == AccountCreationReason.FORCE_LOGIN
    }

    val isOnboarding : Boolean by lazy {
        creationArgs.reason == AccountCreationReason.ONBOARDING
    }

    val isOnboardingLogin : Boolean by lazy {
        creationArgs.reason == AccountCreationReason.ONBOARDING_LOGIN
    }

    /**
     * Ignores any result code other than RESULT_OK. The sign-up flag defaults to false when the
     * data intent or its extra is missing, and restore is always true. For example, in forced mode
     * an OK result leads handleLoginResult to call viewModel.restorePurchase().
     */
    private fun onSignUpResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            handleLoginResult(result.data?.getBooleanExtra("is_sign_up", false) ?: false, true)
        }
    }

    /**
     * Does nothing when the fragment is detached from its activity.
     */
    private fun navigateBack(){
        this.activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Logs out of the Facebook SDK first so a failed attempt keeps no Facebook session, then shows
     * the network error dialog in the child fragment manager.
     */
    private fun showProgressDialog() {
        LoginManager.getInstance().logOut()

        networkErrorDialog(requireContext()).showDialogFragment(
            this@AccountCreationFragment.childFragmentManager
        )
    }

    /**
     * Passes the same 300L duration as showLoadingLayout, with the two views in the opposite
     * order.
     */
    private fun showContent() {
        scrollAnimator.animateScroll(300L, binding.svContent, binding.llLoading)
    }

    private fun showLoadingLayout() {
        scrollAnimator.animateScroll(300L, binding.llLoading, binding.svContent)
    }

    /**
     * Handles purchase-restoration events, which are separate from the login UI state.
     */
    private fun handleEvent(event: PurchaseUiEvent) {
        when (event) {
            PurchaseUiEvent.Error -> showProgressDialog()
            PurchaseUiEvent.HideLoading -> showContent()
            is PurchaseUiEvent.RestorePurchaseError -> {
                LoginManager.getInstance().logOut()

                val title = getString(event.title)
                val message = getString(event.message)
                TextDialogWithListener.create(
                    title,
                    message
                ).show(
                    this.childFragmentManager,
                    null
                )
            }
            PurchaseUiEvent.RestorePurchaseSuccess -> {
                // Runs with the defaults isSignUp = false and restore = false, so in forced mode
                // the host activity is finished with RESULT_OK instead of restoring again.
                handleLoginResult()
            }
            PurchaseUiEvent.ShowLoading -> showLoadingLayout()
        }
    }

    /**
     * On success, content is restored first, then the mode decides the exit. For example,
     * onboarding with isSignUp true sets the fragment result and goes back, while onboarding with
     * a plain login goes on to home or onboarding. The modes are checked in the order shown, and
     * the first match wins.
     */
    private fun handleViewState(state: UiEvent) {
        when (state) {
            is UiEvent.Success -> {
                showContent()
                when {
                    isOnboarding -> {
                        if (state.isSignUp) {
                            finishWithResult()
                        } else {
                            proceedAfterLogin()
                        }
                    }
                    isOnboardingLogin -> {
                        if (state.isSignUp) {
                            this.activity?.onBackPressedDispatcher?.onBackPressed()
                        } else {
                            proceedAfterLogin()
                        }
                    }
                    // In forced mode a successful login leads straight into purchase restoration,
                    // keyed by the account hash id from the state.
                    isForced -> viewModel.restorePurchase(state.hashId)
                    isForceLogin -> {
                        proceedAfterLogin()
                    }
                    isProfileMode -> viewModel.navigateBack()
                    else -> activity?.finish()
                }
            }
            // Shows content before the error dialog, so the loading layout is not left on screen
            // behind it.
            UiEvent.Error -> {
                showContent()
                showProgressDialog()
            }
            UiEvent.HideLoading -> showContent()
            UiEvent.ShowLoading -> showLoadingLayout()
            UiEvent.ShowFacebookEmailPermissionRequiredDialog -> showEmailOptIn()
        }
    }

    /**
     * Both observers are bound to the view lifecycle, so they are dropped when the view is
     * destroyed and added again with each new view.
     */
    private fun observeViewModel() {
        viewModel.uiState.observe(viewLifecycleOwner) {
            handleViewState(it)
        }
        viewModel.purchaseEvents.observe(viewLifecycleOwner) { event ->
            handleEvent(event)
        }
    }

    /**
     * Profile mode gets an action bar with menu and a back icon, forced modes get neither, and
     * onboarding gets the action bar (its menu offers skip) with no back icon. Every other reason
     * gets only the back icon.
     */
    private fun setupNavigation() {
        when {
            isProfileMode -> {
                setupActionBar()
                setupBackButton()
            }
            isForced || isForceLogin -> {
                //no navigation bar needed in force mode
            }
            isOnboarding -> {
                setupActionBar()
            }
           else -> {
                setupBackButton()
            }
        }
    }


    private fun onBackClicked(view: View) {
        tracker.trackButtonPressed(CoreR.string.action_back)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Sets up the header, buttons and listeners for the current reason. It depends on binding, so
     * it runs only from onViewCreated.
     */
    private fun updateUi(){
        // Because at most one mode flag is true, this resolves to visible exactly in profile mode.
        binding.layoutHeader.groupProfile.visibility = if (isProfileMode && !isOnboardingLogin) {
            View.VISIBLE
        } else {
            View.GONE
        }

        when {
            isOnboarding -> {
                binding.layoutHeader.tvHeadline.text = getString(CoreR.string.account_creation_headline)
                binding.layoutHeader.tvBody.text =
                    getString(CoreR.string.create_account_onboarding_abtest_body)
            }
            isOnboardingLogin || isForceLogin-> {
                binding.layoutHeader.tvHeadline.text = getString(CoreR.string.signup_title_welcomeback)
                // INVISIBLE rather than GONE, so the body keeps its space in the header layout.
                binding.layoutHeader.tvBody.visibility = View.INVISIBLE
            }
            creationArgs.reason == AccountCreationReason.CHAT -> {
                binding.layoutHeader.tvHeadline.text = getString(CoreR.string.create_account_title_chat)
                binding.layoutHeader.tvBody.text = getString(CoreR.string.create_account_body_chat)
            }
            creationArgs.reason == AccountCreationReason.CREATE_COLLECTION -> {
                binding.layoutHeader.tvHeadline.text = getString(CoreR.string.create_account_title_collection)
                binding.layoutHeader.tvBody.text = getString(CoreR.string.create_account_body_collection)
            }
            creationArgs.reason == AccountCreationReason.CREATE_RECIPE_NOTE -> {
                binding.layoutHeader.tvHeadline.text = getString(CoreR.string.create_account_title_note)
                binding.layoutHeader.tvBody.text = getString(CoreR.string.create_account_body_note)
            }
            creationArgs.reason == AccountCreationReason.FORCE -> {
                binding.layoutHeader.tvHeadline.text = getString(CoreR.string.signup_screen_title)
                binding.layoutHeader.tvBody.text = getString(CoreR.string.signup_screen_description)
            }
            creationArgs.reason == AccountCreationReason.SHARE_SHOPPING_LIST -> {
                binding.layoutHeader.tvHeadline.text = getString(CoreR.string.create_account_title_shopping)
                binding.layoutHeader.tvBody.text = getString(CoreR.string.create_account_body_shopping)
            }
            else -> {
                binding.layoutHeader.tvHeadline.text = getString(CoreR.string.account_creation_headline)
                binding.layoutHeader.tvBody.text = getString(CoreR.string.account_creation_body)
            }
        }

        binding.btnFacebook.setOnClickListener(this::onFacebookClick)
        binding.btnEmailSignup.setVisibility(if (isOnboardingLogin || isForceLogin)
            View.GONE
        else
            View.VISIBLE
        )
        binding.btnEmailSignup.setOnClickListener(this::onSignUpClick)
        // The link text is the view's whole current text, so tapping anywhere on tvLogin starts
        // the login.
        binding.tvLogin.setClickableLinks(
            listOf(
                binding.tvLogin.text.toString() to View.OnClickListener { onLoginClick(it) }
            )
        )

        // This visibility is replaced by the login-mode block below, which sets btnEmailLogin in
        // both of its branches.
        binding.btnEmailLogin.setVisibility(if (isOnboarding) {
            View.GONE
        } else {
            View.VISIBLE
        }
        )
        binding.btnEmailLogin.setOnClickListener(this::onEmailLoginClick)
        binding.cbEmailOptOut.setVisibility(
            if (isOnboardingLogin)
                View.GONE
            else
                View.VISIBLE
        )
        binding.cbEmailOptOut.setOnCheckedChangeListener(this::onOptOutChanged)

        // The login-only modes hide the sign-up area and disclaimer and show the extra-slots info
        // with the email login button. Privacy and terms listeners are attached only in the other
        // branch, where the disclaimer is visible.
        if (isOnboardingLogin || isForceLogin) {
            binding.clLogin.setVisibility(
                View.GONE
            )
            binding.tvExtraSlotsInfo.setVisibility(
                View.VISIBLE
            )
            binding.btnEmailLogin.setVisibility(View.VISIBLE)
            binding.groupDisclaimer.setVisibility(
                View.GONE
            )
        } else {
            binding.clLogin.setVisibility(
                View.VISIBLE
            )
            binding.tvExtraSlotsInfo.setVisibility(
                View.GONE
            )
            binding.btnEmailLogin.setVisibility(View.GONE)

            binding.groupDisclaimer.setVisibility(
                View.VISIBLE
            )
            binding.tvPrivacy.setOnClickListener(this::onPrivacyClick)
            binding.tvTerms.setOnClickListener(this::onTermsClick)
        }

        // Without Google Play the button is hidden and gets no listener.
        if (isGooglePlayAvailable(requireContext())
        ) {
            binding.btnGoogle.setOnClickListener(this::onGoogleClick)
        } else {
            binding.btnGoogle.setVisibility(
                View.GONE
            )
        }
    }

    private fun onFacebookClick(view: View) {
        trackEvent(CoreR.string.singup_with_facebook)
        viewModel.trackSignUpSource("facebook")
        // Passes the fragment as host, the shared callback manager, and the fragment again as the
        // result callback.
        viewModel.requestFacebookAccessToken(this, this.callbackManager, this)
    }

    /**
     * The extras tell SignUpActivity whether to return a result, whether this is forced mode,
     * whether to skip the image step, and the current marketing-email choice. Profile mode starts
     * it without waiting for a result, to match key_activity_result being false there. Every other
     * mode waits for onSignUpResult.
     */
    private fun onSignUpClick(view: View) {
        trackEvent(CoreR.string.singup_create_account)
        viewModel.logAccountCreationSkipped()
        val intent = Intent(requireContext(), SignUpActivity::class.java).apply {
            putExtras(
                bundleOf(
                    "key_activity_result" to !isProfileMode,
                    "key_forced_mode" to isForced,
                    "key_skip_image" to isOnboarding,
                    "key_subscribe_marketing_emails" to viewModel.isEnabled
                )
            )
        }
        if (isProfileMode) {
            startActivityFromFragment(intent)
        } else {
            activityLauncher.launch(intent)
        }
    }

    private fun onLoginClick(view: View) {
        startLogin()
    }

    private fun onEmailLoginClick(view: View) {
        startLogin()
    }

    /**
     * Stores the checkbox state in viewModel.isEnabled, which onSignUpClick later sends as
     * key_subscribe_marketing_emails; a checked box means true.
     */
    private fun onOptOutChanged(button: CompoundButton?, isChecked : Boolean) {
        trackEvent(if (isChecked) CoreR.string.action_check_box_checked else CoreR.string.action_check_box_unchecked)
        viewModel.isEnabled = isChecked
    }

    private fun onPrivacyClick(view: View) {
        context?.openUrl(viewModel.getTermsTitle())
    }

    private fun onTermsClick(view: View) {
        context?.openUrl(viewModel.getTermsUrl())
    }

    private fun onGoogleClick(view: View) {
        trackEvent(CoreR.string.signup_with_google)
        viewModel.trackSignUpSource("google")
        viewModel.requestGoogleAccessToken(this)
    }

    /**
     * Callback of the email-permission dialog. If the user agrees, the Facebook callback is
     * registered again and login is repeated asking only for the email read permission. If the
     * user declines, the Facebook session is cleared.
     */
    private fun onEmailLoginResult(result: Boolean) {
        if (result) {
            LoginManager.getInstance().registerCallback(callbackManager, this)
            LoginManager.getInstance().logInWithReadPermissions(
                this,
                listOf("email")
            )
        } else {
            LoginManager.getInstance().logOut()
        }
    }

    /**
     * Shown when the view model reports that Facebook login succeeded without the email
     * permission.
     */
    fun showEmailOptIn() {
        permissionRequiredDialog(requireContext(), this@AccountCreationFragment::onEmailLoginResult).showDialogFragment(
            this@AccountCreationFragment.childFragmentManager
        )
    }

    /**
     * The menu provider is tied to the view lifecycle at CREATED, so it is removed when the view
     * is destroyed. The cast throws ClassCastException if the host is not an AppCompatActivity.
     */
    fun setupActionBar() {
        requireActivity().addMenuProvider(
            this,
            viewLifecycleOwner,
            Lifecycle.State.CREATED
        )

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
    }

    fun setupBackButton(){
        with(binding.toolbar) {
            setNavigationIcon(CoreR.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                onBackClicked(it)
            }
        }

    }

    /**
     * Called from onSignUpResult with restore true, and from RestorePurchaseSuccess with both
     * defaults. For example, forced mode with restore true calls restorePurchase, and on success
     * the event comes back here with restore false, which finishes the activity with RESULT_OK.
     */
    fun handleLoginResult(isSignUp : Boolean = false, restore: Boolean = false) {
        when {
            isOnboarding -> {
                if (isSignUp) {
                    finishWithResult()
                } else {
                    proceedAfterLogin()
                }
            }
            isOnboardingLogin -> {
                proceedAfterLogin()
            }
            isForced -> {
                if (restore) {
                    viewModel.restorePurchase()
                }else{
                    activity?.apply {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
            isForceLogin -> {
                proceedAfterLogin()
            }
            else -> {
                activity?.finish()
            }
        }
    }

    /**
     * If onboarding is already finished, it goes home. In the two onboarding modes it marks
     * onboarding finished first and then goes home. Any other mode, such as force login, opens the
     * onboarding activity by class name with skip_welcome set and finishes the host. The context
     * check skips that work once the fragment is detached.
     */
    fun proceedAfterLogin(){
        when {
            viewModel.isOnboardingFinished() -> {
                navigateToHome()
            }
            isOnboarding || isOnboardingLogin -> {
                viewModel.setOnboardingFinished()
                navigateToHome()
            }
            else -> {
                if (context != null) {
                    val intent = Intent().setClassName(
                        requireContext(),
                        "com.zalravia.onboarding.OnboardingActivity"
                    ).apply {
                        putExtra("skip_welcome", true)
                    }
                    this@AccountCreationFragment.startActivityFromFragment(intent)
                    activity?.finish()
                }
            }
        }
    }

    /**
     * The result is set at once, but the back navigation is posted to the view's message queue so
     * it runs after the current work; if there is no view, no navigation is posted.
     */
    fun finishWithResult(){
        setFragmentResult("result_account_creation",
            bundleOf(
                "key_result_ok" to true
            )
        )
       this.view?.post(this::navigateBack)
    }

    /**
     * LoginActivity is told to return a result in every mode but profile mode. That matches how it
     * is started: directly in profile mode, otherwise through activityLauncher.
     */
    fun startLogin() {
        trackEvent(CoreR.string.favpsaceinfo_loginbuttontext)
        viewModel.trackSignUpSource("email")
        val intent = Intent(requireContext(), LoginActivity::class.java)
        intent.putExtra("key_activity_result", !isProfileMode || isOnboardingLogin)
        if (isProfileMode) {
            startActivityFromFragment(intent)
        } else {
            activityLauncher.launch(intent)
        }
    }

    /**
     * Opens the navigation activity by class name in a new task, then finishes the current
     * activity; nothing happens once the fragment is detached.
     */
    fun navigateToHome(){
        if (context != null) {
            val intent = Intent().setClassName(
                requireContext(),
                "com.zalravia.app.zalravia.activities.navigation.NavigationActivity"
            ).apply {
                putExtras(NavigationActivityArgs("").toBundle())
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this@AccountCreationFragment.startActivityFromFragment(intent)
            activity?.finish()
        }
    }

    /**
     * Only profile and onboarding modes inflate a menu; those are also the only modes that call
     * setupActionBar.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when {
            isProfileMode -> {
                menuInflater.inflate(
                    R.menu.menu_profile,
                    menu
                )
            }
            isOnboarding -> {
                menuInflater.inflate(
                    CoreR.menu.menu_skip,
                    menu
                )
            }
        }
    }

    /**
     * Returns true only for the two items handled here, so the activity processes any other item.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_info -> {
                trackEvent(CoreR.string.settings_title)
                viewModel.navigateHome()
                true
            }
            CoreR.id.action_skip -> {
                trackEvent(CoreR.string.profile_changeimage_skip)
                // Skip is treated like a completed step: the fragment result is set and the screen
                // goes back.
                finishWithResult()
                true
            }
            else -> false
        }
    }

    override fun onSuccess(result: LoginResult) {
        // The false argument and the login result are handed to the view model, which reports the
        // outcome through uiState.
        viewModel.onFacebookLoginResult(false, result)
    }

    override fun onCancel() {
        // A cancelled Facebook login just returns the screen to idle and shows no error.
        viewModel.showIdle()
    }

    override fun onError(error: FacebookException) {
        viewModel.showFailure()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = AccountCreationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * screenName is set before the rest of the setup. The insets listener pads clContainer only if
     * the layout has it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screenName = if(isForced){
            AppScreenName.FORCED_CREATE_ACCOUNT
        }else{
            AppScreenName.CREATE_ACCOUNT
        }
        binding.clContainer?.let { container ->
            // add insets to layout
            ViewCompat.setOnApplyWindowInsetsListener(container) { clContainer, windowInsets ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On R and above, IME, navigation-bar and status-bar insets are combined, so
                    // the top padding clears the status bar and the bottom padding grows when the
                    // keyboard opens. Left and right padding keep their layout values.
                    val insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.navigationBars() or
                            WindowInsetsCompat.Type.statusBars()
                    )
                    clContainer.setPadding(
                        clContainer.paddingLeft,
                        insets.top,
                        clContainer.paddingRight,
                        insets.bottom
                    )
                } else {
                    // Below R, the legacy system-window insets supply the top and bottom padding.
                    clContainer.setPadding(
                        clContainer.paddingLeft,
                        windowInsets.systemWindowInsetTop,
                        clContainer.paddingRight,
                        windowInsets.systemWindowInsetBottom
                    )
                }
                // The insets are returned unconsumed, so child views still receive them.
                return@setOnApplyWindowInsetsListener windowInsets

            }

            // Asks for insets again just before the first draw, so the listener runs even if
            // insets were sent before it was set.
            container.doOnPreDraw {
                container.requestApplyInsets()
            }

        }

        observeViewModel()
        setupNavigation()
        updateUi()
    }
    /**
     * Request code 1 goes to the Google sign-in handler with false as its first argument. Every
     * other code goes to the Facebook callback manager, which passes Facebook login results on to
     * onSuccess, onCancel or onError.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 1) {
            viewModel.onGoogleActivityResult(false, resultCode, intent)
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, intent)
        }
    }

    companion object

}
