/*
 * Collects a first and last name for the first sign-up step and submits them to a SignupViewModel
 * shared with the host activity. Submission happens from the Next button or from Enter or Done on
 * the last-name field. The view model validates the names and reports back through its state
 * LiveData, and an invalid state puts a too-short error on the matching field. A text watcher
 * clears each field's error once its text passes isNameValid.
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
import androidx.lifecycle.Observer
import com.zalravia.app.zalravia.activities.SignUpActivity
import com.zalravia.app.zalravia.databinding.FragmentSignupNameBinding
import com.zalravia.core.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import androidx.fragment.app.Fragment

class SignupNameFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so other fragments of that activity see the same instance
     * and state.
     */
    private val viewModel: SignupViewModel by sharedViewModel()

    lateinit var binding: FragmentSignupNameBinding

    /**
     * A single watcher serves both fields and re-checks both on every edit. An edit to one field
     * can therefore clear the other's error. Errors are only ever set from the observed state.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // reset input error after edit
            binding.firstNameLayout.takeIf { viewModel.isNameValid(it.editText?.text.toString()) }
                ?.apply { error = null }
            binding.lastNameLayout.takeIf { viewModel.isNameValid(it.editText?.text.toString()) }
                ?.apply { error = null }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Only the two invalid-name states produce an error, and any other state is ignored. Both use
     * the same too-short message.
     */
    private fun showNameError(event: SignupState) {
        when (event) {
            is SignupState.FirstNameInvalid -> binding.firstNameLayout.error = getString(R.string.signup_name_too_short)
            is SignupState.LastNameInvalid -> binding.lastNameLayout.error = getString(R.string.signup_name_too_short)
            else -> Unit
        }
    }

    private fun bindListeners() {
        binding.firstNameEditText.addTextChangedListener(textWatcher)
        binding.lastNameEditText.addTextChangedListener(textWatcher)

        binding.lastNameEditText.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.submitName(
                    firstName = binding.firstNameEditText.text.toString(),
                    lastName = binding.lastNameEditText.text.toString()
                )
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            false
        }

        // Sends the same values as the editor action, so both paths go through one view-model
        // check.
        binding.signupNameNext.setOnClickListener {
            viewModel.submitName(
                firstName = binding.firstNameEditText.text.toString(),
                lastName = binding.lastNameEditText.text.toString()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignupNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? SignUpActivity?)?.let {
            // Fills the step string's two format arguments with 1 and 3.
            val progressTitle = String.format(getString(R.string.singup_stepx), 1, 3)
            it.setToolbarTitle(progressTitle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView has assigned binding, which the listeners rely on.
        bindListeners()

        // The observer is bound to the view's lifecycle, so it receives no updates after the view
        // is destroyed. The !! throws if a null state is posted.
        viewModel.state.observe(viewLifecycleOwner, Observer { showNameError(it!!) })
    }
}
