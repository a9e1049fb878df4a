/*
 * Lets the user change the account email by entering a new address and the password. The save
 * button and the keyboard's done or enter action both send these, plus an id read from default
 * preferences, to EditEmailViewModel.changeEmail. The view model answers through its state
 * LiveData, which this fragment observes to swap in a progress view, prefill the email field, set
 * field errors or show dialogs. Text watchers clear those errors as the user types. onCreateView
 * must inflate the binding before onViewCreated wires the listeners and observers.
 */
package com.zalravia.profile.edit.mail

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
import com.zalravia.core.R
import com.zalravia.core.helper.emailAlreadyUsedDialog
import com.zalravia.core.helper.emailChangeConfirmDialog
import com.zalravia.core.helper.networkErrorDialog
import com.zalravia.core.misc.showDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.EditEmailBinding
import unnamed.ViewSwitcher
import unnamed.applyWindowInsets

class EditEmailFragment : Fragment() {

	/**
	 * Resolved through Koin and scoped to this fragment, so it survives view recreation while the
	 * fragment lives.
	 */
	private val viewModel: EditEmailViewModel by viewModel()

	/**
	 * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var binding: EditEmailBinding

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = EditEmailBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.holder.applyWindowInsets()
		// Runs on every view creation, so the navigation controller is told the screen opened
		// again after each view rebuild.
		viewModel.initialize()

		binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
		binding.toolbar.setNavigationOnClickListener {
			activity?.onBackPressed()
		}

		setupListeners()
		setupObservers()
	}

	private fun setupListeners() {
		binding.etPassword.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				// Any edit to the password removes a shown wrong-password message.
				binding.tilPassword.error = null
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
		})

		binding.etPassword.setOnEditorActionListener { _, actionId, event ->
			if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
				// A missing preference becomes an empty id instead of null.
				val iterableUserId = PreferenceManager.getDefaultSharedPreferences(requireContext())
					.getString("ITERABLE_USER_ID_NEW", "")
					.orEmpty()
				viewModel.changeEmail(
					password = binding.etPassword.text.toString(),
					email = binding.etEmail.text.toString(),
					iterableId = iterableUserId
				)
			}
			// Returning false leaves the action unconsumed, so the editor's default handling still
			// runs.
			false
		}

		binding.etEmail.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				// The invalid-address error is removed only once the text passes the view model's
				// check; it is set only by the InvalidEmail state.
				if (viewModel.isValidEmail(s.toString())) {
					binding.tilEmail.error = null
				}
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
		})

		binding.etEmail.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				if (viewModel.isValidEmail(s.toString())) {
					binding.tilEmail.error = null
				}
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
		})
		binding.btnSave.setOnClickListener {
			val iterableUserId = PreferenceManager.getDefaultSharedPreferences(requireContext())
				.getString("ITERABLE_USER_ID_NEW", "")
				.orEmpty()
			viewModel.changeEmail(
				password = binding.etPassword.text.toString(),
				email = binding.etEmail.text.toString(),
				iterableId = iterableUserId
			)
		}
	}

	private fun setupObservers() {
		// Bound to viewLifecycleOwner, so updates stop when the view is destroyed; each valid
		// submission yields Loading, one result state, then Finished.
		viewModel.state.observe(viewLifecycleOwner) { state ->
			when (state) {
				is EmailState.Loading -> showLoading()
				is EmailState.Finished -> hideLoading()
				is EmailState.EmailLoaded -> binding.etEmail.setText(state.email)
				is EmailState.InvalidEmail -> binding.tilEmail.error =
					getString(R.string.signup_email_invalid)
				is EmailState.EmailInUse -> showEmailInUseDialog()
				is EmailState.EmailChanged -> showRichContentDialog()
				is EmailState.GenericError -> showGenericErrorDialog()
				is EmailState.WrongPassword -> showWrongPasswordError()
			}
		}
	}

	private fun showEmailInUseDialog() {
		// Confirming the dialog hands control to the view model's onEmailInUse.
		emailAlreadyUsedDialog(requireContext()) {
			viewModel.onEmailInUse()
		}.showDialogFragment(childFragmentManager)
	}

	private fun showGenericErrorDialog() {
		networkErrorDialog(requireContext())
			.showDialogFragment(childFragmentManager)
	}

	private fun showWrongPasswordError() {
		binding.tilPassword.error = getString(R.string.user_wrong_credentials)
	}

	private fun showLoading() {
		// Loading replaces the form with the progress view; hideLoading reverses the swap.
		ViewSwitcher.hide(binding.contentView)
		ViewSwitcher.show(binding.progressView)
	}

	private fun hideLoading() {
		ViewSwitcher.hide(binding.progressView)
		ViewSwitcher.show(binding.contentView)
	}

	private fun showRichContentDialog() {
		emailChangeConfirmDialog(requireContext())
			.showDialogFragment(childFragmentManager)
	}
}
