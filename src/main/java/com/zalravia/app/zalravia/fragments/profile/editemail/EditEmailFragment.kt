/*
 * Runs the change-email screen: it sends what the user enters to EditEmailViewModel and redraws
 * itself from the state the view model publishes. Input reaches the view model by two paths, the
 * submit button and the keyboard's Enter/Done action. Both read a stored user id from the default
 * shared preferences and call changeEmail with the password and email fields. The view model's
 * LiveData drives the UI: Loading and Idle swap the progress indicator and the form, error states
 * set field errors, and other states open dialogs. Text watchers clear the field errors as the
 * user edits. The binding is created in onCreateView, so listeners and observers are attached only
 * from onViewCreated onward.
 */
package com.zalravia.app.zalravia.fragments.profile.editemail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.databinding.FragmentEditEmailBinding
import com.zalravia.app.zalravia.misc.PromoAnimations
import com.zalravia.app.zalravia.misc.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditEmailFragment : Fragment() {

    /**
     * Koin resolves this lazily and scopes it to the fragment, so the same instance survives view
     * recreation.
     */
    private val viewModel: EditEmailViewModel by viewModel()

    /**
     * Assigned in onCreateView; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentEditEmailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeState()
    }

    private fun setupListeners() {
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The password is checked only by the server, so a PasswordError stays on the
                // field until the user types something here.
                binding.tilPassword.error = null
            }
        })

        // A hardware key arrives as a down and an up event. The up event is consumed so Enter
        // submits only once, on key down.
        binding.etPassword.setOnEditorActionListener { _, actionId, event ->
            if (event?.action == KeyEvent.ACTION_UP) return@setOnEditorActionListener true
            // True consumes the action once a submit has started; false lets the default editor
            // handling run.
            if (handleEditorAction(event, actionId)) return@setOnEditorActionListener true
            false
        }

        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The error is cleared only once the text is a valid address; typing invalid text
                // never adds an error, because errors appear only after a submit.
                if (viewModel.isValidEmail(s.toString())) {
                    binding.tilEmail.error = null
                }
            }
        })

        // A second watcher with the same check; both run on every edit.
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (viewModel.isValidEmail(s.toString())) {
                    binding.tilEmail.error = null
                }
            }
        })

        binding.btnSubmit.setOnClickListener {
            val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            // A missing key falls back to an empty string, and orEmpty makes the value non-null
            // before it is passed on.
            val iterableUserId = preferences.getString("ITERABLE_USER_ID_NEW", "").orEmpty()

            viewModel.changeEmail(
                password = binding.etPassword.text.toString(),
                newEmail = binding.etEmail.text.toString(),
                iterableUserId = iterableUserId
            )
        }
    }

    private fun observeState() {
        // Using viewLifecycleOwner removes the observer when the view is destroyed. A recreated
        // view gets the latest value again, for example the last Idle or EmailPrefill.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            handleUiState(state)
        }
    }

    private fun handleUiState(state: EditEmailUiState) {
        when (state) {
            is EditEmailUiState.Loading -> {
                // Hiding the form while a request runs stops the user from submitting again.
                PromoAnimations.promoShow(binding.progress)
                PromoAnimations.promoHide(binding.form)
            }

            is EditEmailUiState.Idle -> {
                PromoAnimations.promoShow(binding.form)
                PromoAnimations.promoHide(binding.progress)
            }

            is EditEmailUiState.RichContent -> {
                // Shown on success; the view model sends Idle right after, which brings the form
                // back behind the dialog.
                Dialogs.richContentDialog(requireContext()).showDialog(childFragmentManager)
            }

            is EditEmailUiState.NetworkError -> {
                Dialogs.networkErrorDialog(requireContext()).showDialog(childFragmentManager)
            }

            is EditEmailUiState.PasswordError -> {
                // PasswordError is produced only from the server's InvalidPassword result.
                binding.tilPassword.error = getString(R.string.invalid_password)
            }

            is EditEmailUiState.EmailError -> {
                // Set by the local format check before any request is sent.
                binding.tilEmail.error = getString(R.string.invalid_email)
            }

            is EditEmailUiState.Message -> {
                // For a taken address, state.text carries the email the user tried.
                Dialogs.messageDialog(requireContext(), state.text).showDialog(childFragmentManager)
            }

            is EditEmailUiState.EmailPrefill -> {
                // setText fires the email watchers, so a valid prefilled address also clears any
                // email error.
                binding.etEmail.setText(state.email)
            }
        }
    }

    /**
     * Enter matches when a key event is present, and Done matches the soft keyboard action, where
     * the event may be null; every other action returns false and sends nothing.
     */
    private fun handleEditorAction(event: KeyEvent?, actionId: Int) =
        if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            // Same preference read as the submit button, so both paths send the same id.
            val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val iterableUserId = preferences.getString("ITERABLE_USER_ID_NEW", "").orEmpty()

            viewModel.changeEmail(
                password = binding.etPassword.text.toString(),
                newEmail = binding.etEmail.text.toString(),
                iterableUserId = iterableUserId
            )
            true
        } else false
}
