/*
 * Runs the password step of an email signup, with state held in a SignupViewModel that Koin scopes
 * to the host activity. After the view is created, the fragment observes the view model's steps
 * and wires up the password field and register button. Each emitted SignupStep either toggles the
 * loading and form views or opens a dialog. Submitting checks the text with isPasswordInvalid,
 * then opens a privacy dialog whose opt-in answer is passed with the password to signUp.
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
import com.zalravia.app.zalravia.fragments.dialogs.PrivacyPermissionDialogFragment
import com.zalravia.core.R
import com.zalravia.core.misc.showDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.ViewSwitcher
import unnamed.SignupPasswordBinding

class SignupPasswordFragment : Fragment() {

    private val viewModel: SignupViewModel by sharedViewModel()
    /**
     * Assigned in onCreateView; every listener and state method reads it, so none may run before
     * the view exists.
     */
    lateinit var binding: SignupPasswordBinding

    private fun showInfoDialog() {
        val dialog = Dialogs.createNetworkErrorDialog(requireContext())
        dialog.showDialogFragment(childFragmentManager)
    }

    private fun showRichContentDialog() {
        val dialog = Dialogs.createEmailConfirmDialog(requireContext())
        dialog.showDialogFragment(childFragmentManager)
        viewModel.resetState()
    }

    private fun showLoadingState() {
        ViewSwitcher.apply {

            show(binding.imgLoading)
            // Only the loading image stays visible; showFormState reverses exactly this pair of
            // calls.
            hide(binding.roLoading, binding.llForm)

        }
    }

    private fun bindListeners() {
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clears the field error while typing whenever isPasswordInvalid returns true, the
                // same result submitPassword accepts.
                if (viewModel.isPasswordInvalid(s.toString())) {
                    binding.outlinedTextField.error = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }
        })
        binding.etPassword.setOnEditorActionListener { _, actionId, keyEvent ->
            if ((keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                submitPassword()
            }
            // Returning false lets the framework go on with its default handling of the key or IME
            // action.
            false
        }
        binding.btnRegister.setOnClickListener { submitPassword() }
    }

    private fun observeViewModel() {

        // Bound to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.steps.observe(viewLifecycleOwner, { dispatchState(it) })

    }

    /**
     * NameStep shows the form, ProfileStep the loading image, FinishStep the email confirm dialog
     * and PasswordStep the network error dialog; any other step changes nothing.
     */
    private fun dispatchState(steps: SignupStep) = when (steps) {

        is SignupStep.NameStep -> {
            showFormState()
        }
        is SignupStep.ProfileStep -> {
            showLoadingState()
        }
        is SignupStep.FinishStep -> {
            showRichContentDialog()
        }
        is SignupStep.PasswordStep -> {
            showInfoDialog()
        }
        else -> {
            // nothing here
        }
    }

    private fun submitPassword() {
        val input = binding.etPassword.text.toString()

        // A false result shows the too-short error and returns, so no privacy dialog opens and
        // signUp is not called.
        if (!viewModel.isPasswordInvalid(input)) {
            binding.outlinedTextField.error = getString(R.string.signup_password_too_short)
            return
        }

        val privacyDialogFragment = PrivacyPermissionDialogFragment.newInstance { optIn ->
            viewModel.signUp(input, optIn)
        }
        privacyDialogFragment.showDialogFragment(childFragmentManager)

    }

    private fun showFormState() {
        ViewSwitcher.apply {

            show(binding.roLoading, binding.llForm)
            hide(binding.imgLoading)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SignupPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The title is the step string formatted with 3 and 3; the as? cast skips it under any other
     * host activity.
     */
    override fun onResume() {
        super.onResume()
        (activity as? SignUpActivity)?.setToolbarTitle(String.format(getString(R.string.singup_stepx), 3, 3))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done here because viewLifecycleOwner exists only once onCreateView has returned.
        observeViewModel()
        bindListeners()
    }

}
