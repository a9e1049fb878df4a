/*
 * Shows a screen for editing the user's first and last name, backed by an EditNameViewModel
 * supplied through Koin. Input goes from the two text fields to viewModel.changeName, either from
 * the save button or from the last-name field's done or enter action. Results come back only
 * through viewModel.state, which observeState turns into loading or form visibility, field errors,
 * prefilled text and dialogs. binding is assigned in onCreateView and must exist before
 * onViewCreated wires the listeners and the observer.
 */
package com.zalravia.profile.edit.name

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
import com.zalravia.core.helper.profileDataChangedDialog
import com.zalravia.core.misc.showDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EditNameBinding
import unnamed.ViewSwitcher
import unnamed.applyWindowInsets

class EditNameFragment : Fragment() {

    private val viewModel: EditNameViewModel by viewModel()
    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: EditNameBinding

    /**
     * Both inputs share one watcher, so an edit in either field rechecks both and clears each
     * field's error once its text passes isValidName; it never sets an error, which is left to the
     * EmptyFirstName and EmptyLastName states.
     */
    private val nameWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            binding.apply {
                if (viewModel.isValidName(firstNameLayout.editText?.text.toString())) {
                    firstNameLayout.error = null
                }
                if (viewModel.isValidName(lastNameLayout.editText?.text.toString())) {
                    lastNameLayout.error = null
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* no op */
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* no op */
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = EditNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.holder.applyWindowInsets()
        viewModel.navigateToHome()

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        setupListeners()
        observeState()
    }

    private fun setupListeners() {
        binding.firstNameInput.addTextChangedListener(nameWatcher)
        binding.lastNameInput.addTextChangedListener(nameWatcher)
        // Fires on a hardware enter key or the keyboard's done action. Returning false leaves the
        // event unconsumed, so the default handling for that action still runs after changeName.
        binding.lastNameInput.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                viewModel.changeName(
                    binding.firstNameInput.text.toString(),
                    binding.lastNameInput.text.toString(),
                )
            }
            false
        }
        binding.saveButton.setOnClickListener {
            viewModel.changeName(
                binding.firstNameInput.text.toString(),
                binding.lastNameInput.text.toString(),
            )
        }
    }

    private fun observeState() {

        // Observing with viewLifecycleOwner limits updates to this view's lifetime. Loaded arrives
        // once the view model's initial repository read finishes; its setText calls also trigger
        // nameWatcher, clearing errors for valid values.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is NameState.Loading -> showLoading()
                is NameState.Finished -> showForm()
                is NameState.Saved -> showSuccessDialog()
                is NameState.Failed -> showErrorDialog()
                is NameState.Loaded -> {
                    binding.firstNameInput.setText(state.firstName)
                    binding.lastNameInput.setText(state.lastName)
                }
                is NameState.EmptyFirstName -> {
                    binding.firstNameLayout.error = getString(R.string.signup_name_too_short)
                }
                is NameState.EmptyLastName -> {
                    binding.lastNameLayout.error = getString(R.string.signup_name_too_short)
                }
            }
        }
    }

    private fun showLoading() {
        ViewSwitcher.show(binding.loadingView)
        ViewSwitcher.hide(binding.formView)
    }

    private fun showForm() {
        ViewSwitcher.show(binding.formView)
        ViewSwitcher.hide(binding.loadingView)
    }

    private fun showErrorDialog() {
        requireContext().networkErrorDialog().showDialogFragment(childFragmentManager)
    }

    private fun showSuccessDialog() {
        // The lambda is handed to profileDataChangedDialog, so the navigation call runs only when
        // that dialog invokes it.
        requireContext().profileDataChangedDialog {
            findNavController().S()
        }.showDialogFragment(
            childFragmentManager
        )
    }
}
