/*
 * Shows an email and password form, passes each submission to the view model's login, and renders
 * every LoginState it emits. The states switch between the loading indicator and the form, set
 * field errors, or show a dialog. On success, the started-for-result argument decides between
 * finishing with RESULT_OK and navigating home. onViewCreated binds the listeners, prefills the
 * email, then starts observing state, so the form is ready before the first state arrives. Forgot
 * password hands the normalized email to the hosting LoginActivity.
 */
package com.zalravia.profile.account.login.email

import android.app.Activity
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
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R.string
import com.zalravia.profile.account.login.LoginActivity
import com.zalravia.tracking.model.AppScreenName
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.LoginBinding
import unnamed.Visibility
import unnamed.hideKeyboard
import unnamed.networkErrorDialog
import unnamed.showDialogFragment

class EmailLoginFragment : BaseFragment() {
    lateinit var binding: LoginBinding
    val viewModel: EmailLoginViewModel by viewModel()
    /**
     * Missing ARGUMENT_MAIL gives an empty string; newInstance sets only the started-for-result
     * flag, so fragments built through it start with no prefill.
     */
    val initialEmail: String by lazy { readEmailArgument(this) }
    private val navigationController: NavigationController by inject()
    private val startedForResult by lazy { readStartedForResult(this) }
    /**
     * Both fields share this watcher, so typing in either one clears the errors set on both input
     * layouts.
     */
    private val textWatcher = object: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            binding.etPasswordLayout.error = null
            binding.etEmailLayout.error = null
        }
    }
    /**
     * Starts as LOGIN; setCurrentScreen changes what screenName reports afterwards.
     */
    override var screenName: AppScreenName = AppScreenName.LOGIN
    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = run {
        // The binding is stored before the root is returned, so onViewCreated and every later call
        // can use it.
        LoginBinding.inflate(inflater, container, false).also { this.binding = it }.root
    }

    override fun onResume() {
        super.onResume()
        val controller = activity as? LoginActivity
        // Runs on every resume, including a return from the password reset screen. Under a host
        // other than LoginActivity, the title is left unchanged.
        controller?.setToolbarTitle(string.info_myaccountbutton)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        prefillEmail()
        observeState()
    }

    private fun observeState() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed and never touch a
        // stale binding.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            handleState(this, state)
        }
    }

    private fun bindListeners() {
        binding.etEmail.addTextChangedListener(this.textWatcher)
        binding.etPassword.addTextChangedListener(this.textWatcher)
        binding.etPassword.setOnEditorActionListener { view, actionId, event ->
            onEditorAction(this, view, actionId, event)
        }
        binding.btnContinue.setOnClickListener {
            onLoginClicked(this, it)
        }
        binding.tvForgotPassword.setOnClickListener {
            onForgotPasswordClicked(this, it)
        }
    }

    fun prefillEmail() {
        // An empty argument leaves the field as it is.
        if (initialEmail.isNotEmpty()) {
            binding.etEmail.setText(initialEmail)
        }
    }

    /**
     * showLoading and showLoginForm are exact opposites: either the indicator and its text are
     * visible or the scroll view is, never both.
     */
    private fun showLoading() {
        Visibility.show(binding.pbLoading, binding.tvLoading)
        Visibility.hide(binding.scrollView)
    }

    private fun showLoginForm() {
        Visibility.show(binding.scrollView)
        Visibility.hide(binding.pbLoading, binding.tvLoading)
    }

    fun showInvalidEmailError() {
        binding.etEmailLayout.error = getString(string.signup_email_invalid)
    }

    fun showSignUpDialog() {
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        val dialog = networkErrorDialog(requireContext())
        dialog.showDialogFragment(childFragmentManager)
    }

    fun showPasswordTooShortError() {
        binding.etPasswordLayout.error = getString(string.signup_password_too_short)
    }

    /**
     * Goes home with the back stack cleared, then finishes the hosting activity if the fragment is
     * still attached.
     */
    fun navigateBack() {
        navigationController.navigateToHome(clearBackStack = true)
        activity?.finish()
    }

    fun showPasswordError() {
        binding.etEmailLayout.error = getString(string.signup_passworderror_message)
    }

    fun showWrongCredentialsError() {
        binding.etPasswordLayout.error = getString(string.user_wrong_credentials)
    }

    companion object {
        /**
         * Only the started-for-result flag goes into the arguments; readStartedForResult reads it
         * back, defaulting to false.
         */
        fun newInstance(startedForResult: Boolean): EmailLoginFragment = run {
            EmailLoginFragment().also {
                val bundle = Bundle().apply { putBoolean("ARGUMENT_STARTED_FOR_RESULT", startedForResult) }
                it.arguments = bundle
            }
        }

        /**
         * Each state maps to exactly one view update; Success is the only branch that leaves the
         * screen.
         */
        private fun handleState(fragment: EmailLoginFragment, state: LoginState) {
            when (state) {
                is LoginState.ShowLoading -> fragment.showLoading()
                is LoginState.HideLoading -> fragment.showLoginForm()
                is LoginState.WrongPassword -> fragment.showWrongCredentialsError()
                is LoginState.UserNotFound -> fragment.showPasswordError()
                is LoginState.PasswordTooShort -> fragment.showPasswordTooShortError()
                is LoginState.EmailNotValid -> fragment.showInvalidEmailError()
                is LoginState.Error -> fragment.showSignUpDialog()
                is LoginState.Success -> {
                    // A caller that waits for a result gets RESULT_OK with is_sign_up false,
                    // which tells it a login happened rather than a sign-up. Any other caller is
                    // sent home.
                    if (fragment.startedForResult) {
                        val intent = Intent()
                        intent.putExtra("is_sign_up", false)
                        // The result is set before finish so it is delivered to the caller.
                        fragment.activity?.setResult(Activity.RESULT_OK, intent)
                        fragment.activity?.finish()
                    } else {
                        fragment.navigateBack()
                    }
                }
            }
        }

        private fun readEmailArgument(fragment: EmailLoginFragment): String {
            return fragment.arguments?.getString("ARGUMENT_MAIL") ?: ""
        }

        private fun readStartedForResult(fragment: EmailLoginFragment): Boolean {
            return fragment.arguments?.getBoolean("ARGUMENT_STARTED_FOR_RESULT") ?: false
        }

        private fun onEditorAction(
            fragment: EmailLoginFragment,
            textView: TextView,
            actionId: Int,
            keyEvent: KeyEvent?,
        ): Boolean {
            // A hardware Enter key or the keyboard's Done action submits. For a soft-keyboard
            // action the event can be null, hence the safe call.
            if (keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                fragment.requireActivity().hideKeyboard()
                fragment.viewModel.login(
                    fragment.binding.etEmail.text.toString(),
                    fragment.binding.etPassword.text.toString(),
                )
            }
            // Returning false leaves the action unconsumed, so default editor handling still runs
            // after the login call.
            return false
        }

        /**
         * The raw field text is sent without checks here; the view model reports invalid input
         * back through EmailNotValid or PasswordTooShort.
         */
        private fun onLoginClicked(fragment: EmailLoginFragment, view: View) {
            fragment.trackEvent(string.signup_submitbutton_login)
            fragment.requireActivity().hideKeyboard()
            fragment.viewModel.login(
                fragment.binding.etEmail.text.toString(),
                fragment.binding.etPassword.text.toString(),
            )
        }

        private fun onForgotPasswordClicked(fragment: EmailLoginFragment, view: View) {
            fragment.trackEvent(string.singup_forgot_password)
            // Lowercase first, then strip control and space characters from both ends
            val email = fragment.binding.etEmail.text?.toString()?.lowercase(Locale.getDefault())?.trim { it <= ' ' } ?: ""
            (fragment.requireActivity() as LoginActivity).showPasswordReset(email)
        }
    }
}
