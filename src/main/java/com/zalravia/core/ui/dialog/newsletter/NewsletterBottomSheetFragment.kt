/*
 * Collects an email address for a newsletter sign-up in a bottom sheet and reacts to the sign-up
 * states that NewsletterViewModel reports. Each text change re-validates the address to enable or
 * disable the submit button. The button or the keyboard's done action hands the text and the
 * stored onboarding flag to the view model. The view model's event LiveData drives handleState,
 * which toggles the progress indicator and shows toasts or the confirmation view. Whenever
 * onDismiss runs, the parent fragment is notified if it implements NewsletterDismissListener.
 */
package com.zalravia.core.ui.dialog.newsletter

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.os.bundleOf

import com.zalravia.core.ui.BaseBottomSheetDialogFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.NewsletterBottomSheetBinding
import unnamed.NewsletterDismissListener
import unnamed.dismissIfAttached
import unnamed.hideKeyboardForFragment

class NewsletterBottomSheetFragment : BaseBottomSheetDialogFragment() {

    private val viewModel: NewsletterViewModel by viewModel()
    companion object {

        fun newInstance(isOnboarding: Boolean): NewsletterBottomSheetFragment {
            val fragment = NewsletterBottomSheetFragment()
            // The key "bundle_is_onboarding" must match the one submitEmail reads back, or the
            // flag silently falls back to false.
            fragment.arguments = bundleOf("bundle_is_onboarding" to isOnboarding)
            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so touching it before the view exists throws.
     */
    private lateinit var binding: NewsletterBottomSheetBinding


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = NewsletterBottomSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // requireParentFragment throws if this sheet was not added as a child of another fragment,
        // so it must be shown from a parent fragment's child manager.
        dismissParent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emailText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The enabled state follows the whole current text, not just the changed span. A
                // null charSequence turns into the string "null" before validation.
                binding.submitButton.isEnabled = viewModel.isValidEmail(charSequence.toString())
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        binding.emailText.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // This path checks only that the text is non-empty and does not call isValidEmail.
                // Returning true consumes the done action; false lets the keyboard handle it
                // normally.
                if (textView.text.isNotEmpty()) {
                    submitEmail()
                    return@setOnEditorActionListener true
                }
            }
            false
        }

        binding.submitButton.setOnClickListener { submitEmail() }

        // Observing with viewLifecycleOwner stops the callbacks once the view is destroyed, while
        // the binding still points at the old view.
        viewModel.event.observe(viewLifecycleOwner, ::handleState)
    }

    private fun submitEmail() {
        val email = binding.emailText.text.toString()
        // Missing arguments or a missing key both give false.
        val isOnboarding = arguments?.getBoolean("bundle_is_onboarding", false) ?: false
        viewModel.signUpNewsletter(email, isOnboarding)
    }

    private fun dismissParent() {
        // Only a parent implementing NewsletterDismissListener is told; any other parent is
        // ignored.
        when (val parent = requireParentFragment()) {
            is NewsletterDismissListener -> {
                parent.onNewsletterDismissed()
            }
        }
    }

    private fun handleState(state: NewsletterViewModel.SignUpState) {
        when (state) {
            NewsletterViewModel.SignUpState.Loading -> {
                setLoading(isLoading = true)
            }

            NewsletterViewModel.SignUpState.Success -> {
                setLoading(isLoading = false)
                showSuccess()
            }

            // CloseKeyboard only hides the keyboard and leaves the loading indicator as it is.
            NewsletterViewModel.SignUpState.CloseKeyboard -> {
                hideKeyboardForFragment(binding.submitButton.windowToken)
            }

            NewsletterViewModel.SignUpState.EmailInvalid -> {
                setLoading(isLoading = false)
                showInvalidEmailError()
            }

            NewsletterViewModel.SignUpState.Error -> {
                setLoading(isLoading = false)
                showInternetError()
            }
        }
    }

    private fun showInternetError() {
        Toast.makeText(
            context,
            getString(R.string.mealplanner_error_internet_over_bord_title),
            Toast.LENGTH_LONG
        )
            .show()
    }

    private fun showSuccess() {
        binding.apply {
            title.text = getString(R.string.onboarding_newsletter_sign_up_confirmation_title)
            subtitle.text =
                getString(R.string.onboarding_newsletter_sign_up_confirmation_subtitle)
            emailLayout.visibility = View.GONE
            // The button is re-enabled and its submit listener is replaced, so a tap after success
            // closes the sheet instead of sending the address again.
            submitButton.isEnabled = true
            submitButton.text = getText(R.string.button_will_do)
            submitButton.setOnClickListener {
                dismissIfAttached()
            }
            imageDone.visibility = View.VISIBLE

        }
        // Success is tracked as its own screen, separate from the NEWSLETTER_INPUT name declared
        // below.
        trackScreenName(AppScreenName.NEWSLETTER_INPUT_SUCCESS)
    }

    private fun showInvalidEmailError() {
        Toast.makeText(
            context,
            getString(R.string.signup_email_invalid),
            Toast.LENGTH_LONG
        )
            .show()
    }

    private fun setLoading(isLoading: Boolean) {
        binding.pbLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override val screenName: AppScreenName = AppScreenName.NEWSLETTER_INPUT
}
