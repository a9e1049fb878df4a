/*
 * Screen for changing the account password. The user types the current and new password, and
 * either the save button or the Done/Enter key on the new-password field sends both strings to
 * EditPasswordViewModel.changePassword. The fragment then renders each EditPasswordState the view
 * model emits: it swaps the form for a loading indicator, puts a field error on the matching input
 * layout, or shows a network-error or success dialog. Typing in either field clears both field
 * errors. The binding is inflated in onCreateView, and onViewCreated then wires listeners and
 * observers against it.
 */
package com.zalravia.profile.edit.password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zalravia.core.R
import com.zalravia.core.helper.networkErrorDialog
import com.zalravia.core.helper.passwordChangedDialog
import com.zalravia.core.misc.showDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EditPasswordBinding
import unnamed.ViewSwitcher
import unnamed.applyWindowInsets

class EditPasswordFragment : Fragment() {
    /**
     * Resolved through Koin and created lazily on first access, scoped to this fragment rather
     * than to its view.
     */
    private val viewModelLazy by viewModel<EditPasswordViewModel>()
    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    lateinit var binding: EditPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.holder.applyWindowInsets()

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        setupListeners()
        setupObservers()
    }

    private fun setupListeners() {
        binding.currentPasswordInput.addTextChangedListener(textWatcher)
        binding.newPasswordInput.addTextChangedListener(textWatcher)
        // Both a hardware Enter key event and the IME Done action submit. Returning false leaves
        // the action unconsumed, so the editor's default handling still runs afterwards.
        binding.newPasswordInput.setOnEditorActionListener { _, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                viewModelLazy.changePassword(
                    binding.currentPasswordInput.text.toString(),
                    binding.newPasswordInput.text.toString()
                )
            }
            return@setOnEditorActionListener false
        }
        binding.saveButton.setOnClickListener {
            viewModelLazy.changePassword(binding.currentPasswordInput.text.toString(), binding.newPasswordInput.text.toString())
        }
        binding.resetPasswordButton.setOnClickListener {
            viewModelLazy.openResetPassword()
        }
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so no
        // callback reaches the binding of a dead view.
        viewModelLazy.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is EditPasswordState.Idle -> hideLoading()
                is EditPasswordState.Loading -> showLoading()
                is EditPasswordState.WrongCredentials -> showWrongCredentialsError()
                is EditPasswordState.NetworkError -> showNetworkError()
                is EditPasswordState.Success -> showSuccessDialog()
                is EditPasswordState.PasswordTooShort -> showPasswordTooShortError()
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Any edit in either field clears both errors, so a wrong-credentials or too-short message
        // disappears as soon as the user starts correcting input.
        override fun afterTextChanged(s: Editable?) {
            binding.newPasswordLayout.error = null
            binding.currentPasswordLayout.error = null
        }
    }

    private fun showLoading() {
        ViewSwitcher.show(binding.loadingIndicator)
        ViewSwitcher.hide(binding.formContainer, binding.actionsContainer)
    }

    private fun hideLoading() {
        ViewSwitcher.show(binding.formContainer, binding.actionsContainer)
        ViewSwitcher.hide(binding.loadingIndicator)
    }

    private fun showNetworkError() {
        networkErrorDialog(requireContext()).showDialogFragment(childFragmentManager)
    }

    /**
     * Puts the message on the new-password field and moves focus there so the user can retype it.
     */
    private fun showPasswordTooShortError(){
        binding.newPasswordLayout.error = getString(R.string.signup_password_too_short)
        binding.newPasswordLayout.requestFocus()
    }
    private fun showSuccessDialog() {
        passwordChangedDialog(requireContext()) {
            // Navigation happens only inside this dialog callback, not at the moment Success is
            // observed.
            findNavController().S()
        }.showDialogFragment(childFragmentManager)
    }

    private fun showWrongCredentialsError() {
        binding.currentPasswordLayout.error = getString(R.string.user_wrong_credentials)
        binding.currentPasswordLayout.requestFocus()
    }
}
