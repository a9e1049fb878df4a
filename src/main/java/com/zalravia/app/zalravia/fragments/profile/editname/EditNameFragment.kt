/*
 * Shows a form for editing the user's first and last name, filled in from the view model and
 * driven entirely by its state LiveData. Typing in either field can clear a field error. The
 * change button, or the done action or Enter key on the last-name field, sends both texts to
 * changeName. Each emitted state becomes a loading cross-fade, a dialog, prefilled text or a field
 * error. The binding must exist before onViewCreated attaches the listeners and the observer,
 * because both read it.
 */
package com.zalravia.app.zalravia.fragments.profile.editname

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
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.misc.showDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EditNameBinding
import unnamed.EditNameState
import unnamed.ViewAnimations

class EditNameFragment : Fragment() {

    /**
     * Assigned in onCreateView, and the watcher and observer read it, so touching it before
     * inflation throws.
     */
    lateinit var binding: EditNameBinding
    private val viewModel: EditNameViewModel by viewModel()

    /**
     * One instance is shared by both edit texts, so a change in either field rechecks both fields.
     */
    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            with(binding.firstNameInputLayout) {
                // This only clears an error once the text passes isValidName; errors are set
                // solely by the FirstNameError and LastNameError states.
                if (viewModel.isValidName(editText?.text.toString()))
                    error = null
            }

            with(binding.lastNameInputLayout) {
                if (viewModel.isValidName(editText?.text.toString()))
                    error = null
            }
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeState()
    }

    private fun setupListeners() {

        binding.firstNameEditText.addTextChangedListener(textWatcher)
        binding.lastNameEditText.addTextChangedListener(textWatcher)

        // Submits on either an IME done action or an Enter key event; returning false reports the
        // action as not consumed.
        binding.lastNameEditText.setOnEditorActionListener { _, actionId, event ->
            if (((event?.keyCode == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE))) {
                viewModel.changeName(binding.firstNameEditText.text.toString(), binding.lastNameEditText.text.toString())
            }
            false
        }

        // Uses the same submit path as the keyboard action, reading both fields at the moment of
        // the click.
        binding.changeButton.setOnClickListener {
            viewModel.changeName(binding.firstNameEditText.text.toString(), binding.lastNameEditText.text.toString())
        }

    }

    private fun observeState() {
        // Bound to viewLifecycleOwner, so updates stop with the view, and a recreated view
        // receives the latest state again.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is EditNameState.Loading -> showLoading()
                is EditNameState.Idle -> hideLoading()
                is EditNameState.ShowInfo -> showInfoDialog()
                is EditNameState.ShowError -> showErrorDialog()
                is EditNameState.Prefill -> {
                    // setText fires the text watcher, which clears any error on a field whose
                    // prefilled name is valid.
                    binding.firstNameEditText.setText(state.firstName)
                    binding.lastNameEditText.setText(state.lastName)
                }
                is EditNameState.FirstNameError -> binding.firstNameInputLayout.error = getString(R.string.name_cannot_be_empty)
                is EditNameState.LastNameError -> binding.lastNameInputLayout.error = getString(R.string.name_cannot_be_empty)
            }
        }
    }

    /**
     * Loading and Idle are mirror-image cross-fades between loadingView and contentView.
     */
    private fun showLoading() {
        ViewAnimations.fadeIn(binding.loadingView)
        ViewAnimations.fadeOut(binding.contentView)
    }

    private fun hideLoading() {
        ViewAnimations.fadeIn(binding.contentView)
        ViewAnimations.fadeOut(binding.loadingView)
    }

    private fun showErrorDialog() {
        // Attached to childFragmentManager, so the dialog is tied to this fragment rather than to
        // its activity.
        Dialogs.errorDialog(requireContext()).showDialog(childFragmentManager)
    }

    private fun showInfoDialog() {
        Dialogs.infoDialog(requireContext()).showDialog(childFragmentManager)
    }
}
