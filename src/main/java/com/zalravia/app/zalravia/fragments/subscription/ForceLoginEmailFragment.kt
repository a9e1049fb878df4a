/*
 * Runs the email and password login screen inside a subscription flow whose state lives in a view
 * model scoped to the host activity. Both the Done key on the password field and the login button
 * send the typed email and password to the view model. The fragment watches the view model's state
 * and turns each value into a loading swap, an inline error, a dialog or navigation onward. A text
 * watcher clears every error message as soon as either field is edited. The reset button opens a
 * password reset screen, filled with the typed email, on the activity's back stack.
 */
package com.zalravia.app.zalravia.fragments.subscription

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.zalravia.app.zalravia.R
import com.zalravia.profile.settings.SettingsNavigationFragment
import com.zalravia.core.helper.networkErrorDialog
import com.zalravia.core.misc.hideKeyboard
import com.zalravia.core.misc.showDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.EdgeToEdgeInsets
import unnamed.FragmentForceLoginEmailBinding
import unnamed.SettingsNavigationFragmentArgs
import unnamed.SubscriptionNavigator
import unnamed.PromoAnimations

/**
 * Email and password login screen of the subscription force-login flow.
 */
class ForceLoginEmailFragment: Fragment() {
    companion object {
        private const val ARGUMENT_MAIL = "ARGUMENT_MAIL"
    }

    private lateinit var binding: FragmentForceLoginEmailBinding
    /**
     * Koin's sharedViewModel takes this instance from the host activity, so other screens of the
     * same flow see the same login state.
     */
    private val viewModel by sharedViewModel<SubscriptionForceLoginViewModel>()
    private val navigator: SubscriptionNavigator by inject()
    /**
     * Read once on first access, and an empty string when there are no arguments or the key is
     * missing.
     */
    private val email: String by lazy {
        arguments?.getString(ARGUMENT_MAIL) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForceLoginEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners go on before the email is filled, so setting that text also runs the watcher,
        // which only clears errors here. Observers come last, after the inputs are ready.
        EdgeToEdgeInsets.applyTo(binding.linearLayout3)
        setupListeners()
        fillEmail()
        setupObservers()
    }

    private fun showNetworkError() {
        binding.errorView.error = getString(com.zalravia.core.R.string.network_error_message)
    }

    private fun showDialog() {
        networkErrorDialog(requireContext()).showDialogFragment(childFragmentManager)
    }

    /**
     * Shows the form and footer and hides the spinner, which undoes showLoading.
     */
    private fun hideLoading() {
        PromoAnimations.show(binding.formContent, binding.footerText)
        PromoAnimations.hide(binding.loadingIndicator)
    }

    private fun showLoading() {
        PromoAnimations.show(binding.loadingIndicator)
        PromoAnimations.hide(binding.formContent, binding.footerText)
    }

    private fun openPasswordReset(initialEmail: String) {
        // The typed email goes to the settings screen with the fixed "PASSWORD_RESET" value and
        // false, as its generated arguments class expects.
        val fragment = SettingsNavigationFragment().apply { arguments = SettingsNavigationFragmentArgs(initialEmail, false, "PASSWORD_RESET").toBundle() }

        // Replaces the activity's container rather than this fragment's own view, and adds the
        // change to the back stack so Back returns to this login form.
        requireActivity().supportFragmentManager.commit {
            replace(R.id.container, fragment, "")
            addToBackStack(null)
        }
    }

    private fun showPasswordError() {
        binding.errorView.error = getString(com.zalravia.core.R.string.signup_passworderror_message)
    }

    private fun showCredentialsError() {
        binding.credentialsErrorView.error = getString(com.zalravia.core.R.string.user_wrong_credentials)
    }

    private fun setupListeners() {
        binding.emailInput.addTextChangedListener(textWatcher)
        binding.passwordInput.addTextChangedListener(textWatcher)

        // Logs in on an Enter key event or the IME Done action. Returning false leaves the default
        // editor handling in place.
        binding.passwordInput.setOnEditorActionListener { _, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER ||
                actionId == EditorInfo.IME_ACTION_DONE
            ) {
                hideKeyboard()
                viewModel.login(
                    binding.emailInput.text.toString(),
                    binding.passwordInput.text.toString()
                )
            }
            return@setOnEditorActionListener false
        }

        binding.loginButton.setOnClickListener {
            hideKeyboard()
            viewModel.login(
                binding.emailInput.text.toString(),
                binding.passwordInput.text.toString()
            )
        }

        binding.emailSubmitButton.setOnClickListener {
            val preFilledEmail = binding.emailInput.text?.toString()?.lowercase()?.trim { it <= ' ' } ?: ""
            openPasswordReset(preFilledEmail)
        }
    }

    /**
     * One watcher serves both fields. It is created with the fragment but only called after
     * onViewCreated has set the binding, so using binding inside it is fine.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Editing either field clears the inline errors on both fields and the error views.
            binding.passwordInput.error = null
            binding.emailInput.error = null
            binding.errorView.error = null
            binding.credentialsErrorView.error = null
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    private fun fillEmail() {
        // Only fills the field when an email was passed, so an empty argument keeps whatever the
        // field already holds.
        if (email.isNotEmpty()) {
            binding.emailInput.setText(email)
        }
    }

    private fun setupObservers() {
        // Tied to the view's lifecycle, so observing stops when the view is destroyed. LiveData
        // sends the latest state again when a new view starts observing.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                SubscriptionForceLoginState.Success -> navigator.navigateToNext()
                SubscriptionForceLoginState.Loading -> showLoading()
                SubscriptionForceLoginState.Idle -> hideLoading()
                SubscriptionForceLoginState.NetworkError -> showNetworkError()
                SubscriptionForceLoginState.PasswordError -> showPasswordError()
                is SubscriptionForceLoginState.ShowError -> showDialog()
                SubscriptionForceLoginState.CredentialsError -> showCredentialsError()
                // States meant for other screens of the shared flow are ignored here.
                else -> Unit
            }
        }
    }
}
