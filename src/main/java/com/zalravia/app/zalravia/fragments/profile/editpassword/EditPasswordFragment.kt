/*
 * Hosts the password change form, sends its input to EditPasswordViewModel and reacts to the
 * EditPasswordState values that come back on the view model's LiveData. Submitting with the save
 * button or the keyboard action on the new password field reads both fields as strings and calls
 * changePassword. handleViewState then turns each state into a field error, a dialog or a fade
 * between the form group and the loading views. Editing either field clears both field errors.
 * onCreateView inflates the binding, and onViewCreated then wires the listeners and the observer,
 * so that order must hold.
 */
package com.zalravia.app.zalravia.fragments.profile.editpassword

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
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.EditPasswordActivity
import com.zalravia.app.zalravia.misc.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EditPasswordState
import unnamed.FragmentEditPasswordBinding
import unnamed.PromoAnimations

class EditPasswordFragment : Fragment() {

    /**
     * Resolved through Koin's viewModel delegate, so the instance is scoped to this fragment and
     * survives configuration changes.
     */
    private val viewModel by viewModel<EditPasswordViewModel>()

    /**
     * Assigned in onCreateView; any listener or state handler that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentEditPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentEditPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
    }

    private fun setupListeners() {
        // Both fields share one watcher, so typing in either one clears the errors on both
        // layouts.
        binding.currentPasswordEditText.addTextChangedListener(textWatcher)
        binding.newPasswordEditText.addTextChangedListener(textWatcher)
        binding.newPasswordEditText.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(v, actionId, event)
        }
        binding.saveButton.setOnClickListener { onSubmitClick(it) }
        binding.forgotPasswordButton.setOnClickListener { onEmailClick(it) }
    }

    /**
     * Initialized when the fragment is constructed, so it already exists when setupListeners
     * attaches it; only afterTextChanged does any work.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Clearing the errors on each edit lets a later WrongPassword or InvalidPassword state
            // show its message again on a clean field.
            binding.newPasswordLayout.error = null
            binding.currentPasswordLayout.error = null
        }
    }

    private fun handleEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // && binds tighter than ||, so this reads as (a non-null Enter key event) or the IME Done
        // action, and Done alone triggers a submit even when event is null.
        if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER ||
            actionId == EditorInfo.IME_ACTION_DONE) {
            viewModel.changePassword(
                currentPassword = binding.currentPasswordEditText.text.toString(),
                newPassword = binding.newPasswordEditText.text.toString(),
            )
        }
        // Returning false leaves the action unconsumed, so the default handling for it still runs
        // after the submit.
        return false
    }

    private fun onSubmitClick(view: View) {
        viewModel.changePassword(
            currentPassword = binding.currentPasswordEditText.text.toString(),
            newPassword = binding.newPasswordEditText.text.toString(),
        )
    }

    private fun onEmailClick(view: View) {
        val userSettings = viewModel.getUserSettings()

        // The cast assumes the host is EditPasswordActivity and throws ClassCastException under
        // any other host; the email comes from stored user settings, not from the form.
        val activity = requireActivity() as EditPasswordActivity
        activity.showPasswordResetFragment(userSettings.email)
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so the observer is dropped with the view, and a recreated
        // view receives the latest state again.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            handleViewState(state)
        }
    }

    private fun handleViewState(state: EditPasswordState) {
        // Loading passes formGroup to fadeOut and the loading views to fadeIn, and Finished does
        // the reverse; the view model posts the result state just before Finished.
        when (state) {
            is EditPasswordState.Error -> showErrorDialog()
            is EditPasswordState.InvalidPassword -> showNewPasswordError()
            is EditPasswordState.Finished -> showLoading()
            is EditPasswordState.Loading -> showForm()
            is EditPasswordState.Success -> showSuccessDialog()
            is EditPasswordState.WrongPassword -> showCurrentPasswordError()
        }
    }

    private fun showCurrentPasswordError() {
        binding.currentPasswordLayout.error = getString(R.string.kptn_message_wrongpassword)
        // Focus moves to the rejected field so the user can retype there at once.
        binding.currentPasswordLayout.requestFocus()
    }

    private fun showErrorDialog() {
        val dialog = Dialogs.errorDialog(requireContext())
        // Shown through childFragmentManager, so the dialog belongs to this fragment rather than
        // to the activity.
        dialog.showDialog(childFragmentManager)
    }

    private fun showNewPasswordError() {
        binding.newPasswordLayout.error = getString(R.string.kptn_message_invalidpassword)
        binding.newPasswordLayout.requestFocus()
    }

    private fun showSuccessDialog() {
        val dialog = Dialogs.passwordChangedDialog(requireContext())
        dialog.showDialog(childFragmentManager)
    }

    private fun showLoading() {
        PromoAnimations.run {
            fadeIn(binding.formGroup)
            fadeOut(binding.loadingView, binding.loadingText)
        }
    }

    private fun showForm() {
        PromoAnimations.run {
            fadeIn(binding.loadingView, binding.loadingText)
            fadeOut(binding.formGroup)
        }
    }
}
