/*
 * Shows a password-reset form and reflects PasswordResetViewModel's state in the UI. The email is
 * lowercased and sent to the view model from either the keyboard's enter/done action or the submit
 * button. onCreateView must run first, because binding is lateinit and every later step reads it,
 * including InsetsListener. onViewCreated installs inset handling, then fills the form from
 * navigation arguments, wires the listeners and starts observing state. That state switches
 * between the form and success views, input errors and dialogs.
 */
package com.zalravia.app.zalravia.fragments.profile.passwordreset

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.core.R
import com.zalravia.core.misc.hideKeyboard
import com.zalravia.core.misc.showDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.PasswordResetBinding
import unnamed.PasswordResetFragmentArgs
import unnamed.ViewSwitcher

class PasswordResetFragment : Fragment() {
    companion object {
        /**
         * Builds a fragment whose arguments bundle holds only the email, under the key "email".
         */
        fun newInstance(email: String): Fragment {
            val args = Bundle()
            args.putString("email", email)
            val frag = PasswordResetFragment()
            frag.arguments = args
            return frag
        }
    }

    /**
     * This is public because InsetsListener reads it. Reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PasswordResetBinding
    /**
     * Resolved lazily through Koin on first access and tied to this fragment.
     */
    private val viewModel by viewModel<PasswordResetViewModel>()
    private val navArgs by navArgs<PasswordResetFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PasswordResetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handle insets
        binding.holder?.apply {
            // The listener pads the holder's top by the top inset. Passing false means insets are
            // never consumed on older APIs.
            ViewCompat.setOnApplyWindowInsetsListener(this, InsetsListener(false, this@PasswordResetFragment))
            // Before the holder's first draw, this requests an insets pass so the listener above
            // receives insets for the current window.
            OneShotPreDrawListener.add(this, ApplyInsetsRunnable(this, this))
        }

        setupView()
        bindListeners()
        observeViewModel()
    }

    private fun hideKeyboard() {
        requireActivity().hideKeyboard()
    }

    private fun showSuccessLayout() {
        ViewSwitcher.show(binding.successView)
        ViewSwitcher.hide(binding.formLayout, binding.formButtons)
    }

    private fun bindListeners() {
        // keyEvent is null for pure IME actions, so the Done check covers those. Returning false
        // leaves the action unhandled, so default processing still happens.
        binding.emailInput.setOnEditorActionListener { _, actionId: Int, keyEvent: KeyEvent? ->
            if (keyEvent?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                val email = binding.emailInput.text.toString().lowercase()
                viewModel.resetPassword(email)
            }
            false
        }

        binding.submitButton.setOnClickListener {
            hideKeyboard()
            val email = binding.emailInput.text.toString().lowercase()
            viewModel.resetPassword(email)
        }
    }

    private fun setupView() {
        if (navArgs.showToolbar) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            binding.toolbar.visibility = View.VISIBLE
        }
        // append adds the navigation email after any text already in the field instead of
        // replacing it.
        binding.emailInput.append(navArgs.email)
    }

    private fun observeViewModel() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed. When the view is
        // recreated, the new observer receives the latest state again.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            handleState(state)
        }
    }

    private fun handleState(state: PasswordResetState) {
        // Error and UnknownError are handled differently: Error opens the network dialog, while
        // UnknownError sets an error on the input layout.
        when (state) {
            is PasswordResetState.Idle -> showFormLayout()
            is PasswordResetState.Loading -> showSuccessLayout()
            is PasswordResetState.Success -> showEmailDialog(state.email)
            is PasswordResetState.InvalidEmail -> showEmailError()
            is PasswordResetState.UnknownError -> showPasswordError()
            is PasswordResetState.Error -> showInfoDialog()
        }
    }

    private fun showInfoDialog() {
        val dialog = Dialogs.createNetworkErrorDialog(requireContext())
        // Uses the child fragment manager so the dialog is managed by this fragment.
        dialog.showDialogFragment(childFragmentManager)
    }

    private fun showPasswordError() {
        binding.inputLayout.error = getString(R.string.signup_passworderror_message)
    }

    private fun showEmailError() {
        binding.inputLayout.error = getString(R.string.signup_email_invalid)
    }

    private fun showFormLayout() {
        ViewSwitcher.show(binding.formLayout, binding.formButtons)
        ViewSwitcher.hide(binding.successView)
    }

    private fun showEmailDialog(email: String) {
        // The dialog is built with the email carried by the Success state.
        val dialog = Dialogs.createSignupSuccessDialog(requireContext(), email)
        dialog.showDialogFragment(childFragmentManager)
    }
}
