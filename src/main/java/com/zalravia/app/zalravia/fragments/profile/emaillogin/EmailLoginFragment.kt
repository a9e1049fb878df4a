/*
 * Shows an email and password sign-in form, sends the entered credentials to the view model, and
 * renders each state the view model emits. Listeners set up in onViewCreated call viewModel.login
 * from either the login button or the keyboard's Enter or Done action. The observed state then
 * swaps between the loading and form views, sets field errors, shows a network error dialog, or
 * opens NavigationActivity. One shared text watcher clears both field errors on any edit. An
 * optional email argument prefills the email field, and the reset button hands the typed email to
 * the host LoginActivity.
 */
package com.zalravia.app.zalravia.fragments.profile.emaillogin

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.activities.LoginActivity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.core.R
import com.zalravia.core.misc.hideKeyboard
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.misc.startActivitySafely
import com.zalravia.core.presentation.NavigationController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EmailLoginBinding
import unnamed.ViewSwitcher

class EmailLoginFragment : Fragment() {

    private val viewModel: EmailLoginViewModel by viewModel()

    /**
     * Resolved once, on first access. Missing arguments or a missing key give an empty string,
     * which prefillEmail treats as nothing to fill.
     */
    val email: String by lazy { arguments?.getString(ARGUMENT_MAIL) ?: "" }
    private val navigationController: NavigationController by inject()

    /**
     * Assigned in onCreateView. Every listener, observer and helper below reads it, so any access
     * before the view exists throws.
     */
    lateinit var binding: EmailLoginBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EmailLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? LoginActivity)?.setToolbarTitle(R.string.info_myaccountbutton)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before prefilling, so the setText in prefillEmail also runs the
        // text watcher; no errors have been set at that point.
        setupListeners()
        prefillEmail()
        setupObservers()
    }

    /**
     * Both fields share this one instance, so editing either field clears the errors on both
     * layouts. For example, a wrong-credentials message under the password disappears as soon as
     * the email is edited.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            binding.passwordLayout.error = null
            binding.emailLayout.error = null
        }
    }

    private fun prefillEmail() {
        if (email.isNotEmpty()) {
            binding.emailEditText.setText(email)
        }
    }

    private fun setupListeners() {
        binding.emailEditText.addTextChangedListener(textWatcher)
        binding.passwordEditText.addTextChangedListener(textWatcher)


        // Triggers on an Enter key event (event is non-null) or on the IME Done action (event may
        // be null). The raw text is sent, without the trimming that the reset path applies.
        binding.passwordEditText.setOnEditorActionListener { _, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                requireActivity().hideKeyboard()
                viewModel.login(
                    binding.emailEditText.text.toString(),
                    binding.passwordEditText.text.toString(),
                )
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after login is requested.
            false
        }

        binding.loginButton.setOnClickListener {
            requireActivity().hideKeyboard()
            viewModel.login(
                binding.emailEditText.text.toString(),
                binding.passwordEditText.text.toString(),
            )
        }

        binding.emailSubmitButton.setOnClickListener {
            val email = binding.emailEditText.text?.toString()?.lowercase()?.trim { it <= ' ' } ?: ""
            (requireActivity() as LoginActivity).showPasswordResetFragment(email)
        }
    }

    private fun setupObservers() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and the observer
        // is registered again when the view is recreated.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is EmailLoginState.Loading -> showLoading()
                is EmailLoginState.Form -> showForm()
                is EmailLoginState.InvalidEmail -> showInvalidEmailError()
                is EmailLoginState.PasswordTooShort -> showPasswordTooShortError()
                is EmailLoginState.Dialog -> showDialog()
                is EmailLoginState.Navigate -> navigateToMain()
                is EmailLoginState.PasswordError -> showPasswordError()
                is EmailLoginState.WrongCredentials -> showWrongCredentialsError()
            }
        }
    }

    /**
     * The two views always fade in opposite directions, so either the loading view or the form
     * with its footer is visible.
     */
    private fun showLoading() {
        ViewSwitcher.fadeIn(binding.loadingView)
        ViewSwitcher.fadeOut(binding.formView, binding.formFooter)
    }

    private fun showForm() {
        ViewSwitcher.fadeIn(binding.formView, binding.formFooter)
        ViewSwitcher.fadeOut(binding.loadingView)
    }

    private fun showInvalidEmailError() {
        binding.emailLayout.error = getString(R.string.signup_email_invalid)
    }

    private fun showPasswordTooShortError() {
        binding.passwordLayout.error = getString(R.string.signup_password_too_short)
    }

    private fun showWrongCredentialsError() {
        binding.passwordLayout.error = getString(R.string.user_wrong_credentials)
    }

    private fun showDialog() {
        // A new dialog is built and shown for every Dialog state that arrives.
        val dialog = Dialogs.createNetworkErrorDialog(requireContext())
        dialog.showDialogFragment(childFragmentManager)
    }

    private fun navigateToMain() {
        // The reset runs before the launch. With CLEAR_TOP, an existing NavigationActivity in the
        // task has the activities above it finished, rather than a new copy being stacked.
        navigationController.reset()
        startActivitySafely(
            Intent(
                context,
                NavigationActivity::class.java
            ).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP })
    }

    private fun showPasswordError() {
        binding.emailLayout.error = getString(R.string.signup_passworderror_message)
    }

    companion object {
        /**
         * Key that email reads from the fragment's arguments; callers put the address under it to
         * prefill the field.
         */
        const val ARGUMENT_MAIL: String = "ARGUMENT_MAIL"
    }
}
