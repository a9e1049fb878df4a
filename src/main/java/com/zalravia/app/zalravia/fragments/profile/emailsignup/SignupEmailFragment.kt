/*
 * Runs the email step of a three-step signup: the user's email goes to the shared SignupViewModel
 * via continueToPassword, and the fragment reacts to SignupEvent values by swapping form and
 * progress views, showing dialogs or setting an inline error. The binding is created in
 * onCreateView, and observers and listeners are attached in onViewCreated once the view exists.
 * Because the view model comes from sharedViewModel, it is scoped to the host activity, so other
 * signup steps see the same instance and events.
 */
package com.zalravia.app.zalravia.fragments.profile.emailsignup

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
import com.zalravia.app.zalravia.activities.SignUpActivity
import com.zalravia.core.R
import com.zalravia.core.misc.isValidEmail
import com.zalravia.core.misc.showDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.SignupEmailBinding
import unnamed.ViewAnimations

class SignupEmailFragment : Fragment() {

    /**
     * Only valid between onCreateView and view destruction; any access outside that window throws.
     */
    lateinit var binding: SignupEmailBinding
    private val viewModel: SignupViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = SignupEmailBinding.inflate(inflater, container, false)


        return binding.root
    }

    override fun onResume() {
        // The title is rebuilt on every resume, filling 2 and 3 into the step format string; a
        // host that is not SignUpActivity is skipped by the safe cast.
        super.onResume()
        (activity as? SignUpActivity)?.setToolbarTitle(
            String.format(
                getString(R.string.singup_stepx),
                2,
                3
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupListeners()
    }

    private fun setupListeners() {
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only clears the error once the text becomes valid; typing invalid text never
                // sets it, because that comes only from the EmailInvalid event.
                if (s.toString().isValidEmail()) {
                    binding.emailLayout.error = null
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
        binding.etEmail.setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                val email = binding.etEmail.text.toString()
                viewModel.continueToPassword(email)
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }
        // Same path as the keyboard action, so both submit the field's current text.
        binding.submitButton.setOnClickListener {
            val email = binding.etEmail.text.toString()
            viewModel.continueToPassword(email)
        }
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner ties the observer to the view, not the fragment, so a
        // recreated view does not pile up observers.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is SignupEvent.PasswordValidated -> showFormView()
                is SignupEvent.Done -> showProgressView()
                is SignupEvent.SignupError -> showErrorDialog()
                is SignupEvent.EmailTaken -> showEmailConfirmation()
                is SignupEvent.EmailInvalid -> binding.emailLayout.error =
                    getString(R.string.signup_email_invalid)
            }
        }
    }

    private fun showEmailConfirmation() {
        // Reads the field at dialog time, so the dialog shows whatever the user currently has
        // typed.
        val email = binding.etEmail.text.toString()
        val dialog = Dialogs.createAccountExistsDialog(requireContext(), email)
        dialog.showDialogFragment(childFragmentManager)
    }

    private fun showErrorDialog() {
        val dialog = Dialogs.createNetworkErrorDialog(requireContext())
        dialog.showDialogFragment(childFragmentManager)
    }

    private fun showFormView() {
        // Form and progress views are swapped as a pair; Done shows progress and PasswordValidated
        // brings the form back.
        ViewAnimations.show(binding.formView)
        ViewAnimations.hide(binding.progressView)
    }

    private fun showProgressView() {
        ViewAnimations.show(binding.progressView)
        ViewAnimations.hide(binding.formView)
    }
}
