/*
 * Shows a bottom sheet that collects an email address for the newsletter and signs it up through
 * NewsletterViewModel. While the user types, the address is checked and the submit button is
 * switched on or off. Either the button or the keyboard's done action calls submitEmail, which
 * passes the text and the app's language code to the view model. Results come back as UiEvent
 * values, observed for the view's lifetime, and a success turns the same sheet into a confirmation
 * whose button closes it. Every dismissal is reported to the parent fragment.
 */
package com.zalravia.mealplanner.onboarding.newsletter

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalravia.core.R
import com.zalravia.core.misc.dismissIfAttached
import com.zalravia.core.misc.hideSoftInput
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsletterBottomSheetFragment : BottomSheetDialogFragment(){

    private val viewModel: NewsletterViewModel by viewModel()
    /**
     * Set in onCreateView; every listener below reads it, so none of them may run before the view
     * is inflated.
     */
    lateinit var binding: NewsletterBottomSheetBinding

    companion object {
        fun newInstance(): NewsletterBottomSheetFragment = NewsletterBottomSheetFragment()
    }

    override fun getTheme(): Int =
        R.style.CustomBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewsletterBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs whenever the dialog is dismissed, so the parent hears of it however the sheet was
        // closed.
        notifyParentDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.emailText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Rechecked on each text change. A valid address enables the button with the red
                // background, and anything else disables it and turns it grey.
                if (viewModel.isValidEmail(text.toString())) {
                    binding.submitButton.isEnabled = true
                    binding.submitButton.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.btn_rounded_red_4dp,
                        null
                    )
                } else {
                    binding.submitButton.isEnabled = false
                    binding.submitButton.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.btn_rounded_grey_4dp,
                        null
                    )
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })

        binding.emailText.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // This path only requires non-empty text, not isValidEmail, so it can submit text
                // for which the watcher left the button disabled.
                if (textView.text.isNotEmpty()) {
                    submitEmail()
                    return@setOnEditorActionListener true
                }
            }
            // Returning false for other actions or for empty text leaves the editor's default
            // handling in place.
            false
        }

        binding.submitButton.setOnClickListener {
            submitEmail()
        }

        // Observed with viewLifecycleOwner, so these handlers, which all touch binding, stop when
        // the view is destroyed.
        viewModel.uiEvents.observe(viewLifecycleOwner) {
            when (it) {
                NewsletterViewModel.UiEvent.CloseKeyboard -> {
                    hideSoftInput(this, binding.submitButton.windowToken)
                }
                NewsletterViewModel.UiEvent.EmailInvalid -> {
                    showInvalidEmailToast()
                }
                NewsletterViewModel.UiEvent.Error -> {
                    showInternetErrorToast()
                }
                NewsletterViewModel.UiEvent.Success -> {
                    showSignUpConfirmation()
                }
            }
        }
    }

    private fun submitEmail() {
        // Nothing is sent when the fragment has no context, since AppSettings needs one to supply
        // the language code.
        context?.let {
            val settings = AppSettings(it)
            viewModel.signUpNewsletter(
                binding.emailText.text.toString(),
                settings.getLanguageCode())
        }
    }

    private fun showInternetErrorToast() {
        Toast.makeText(
            context,
            getString(R.string.mealplanner_error_internet_over_bord_title),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun showInvalidEmailToast() {
        Toast.makeText(context, getString(R.string.signup_email_invalid), Toast.LENGTH_LONG).show()
    }

    private fun showSignUpConfirmation() {
        binding.run {
            titleText.text = getString(R.string.onboarding_newsletter_sign_up_confirmation_title)
            subtitleText.text = getString(R.string.onboarding_newsletter_sign_up_confirmation_subtitle)
            emailLayout.visibility = GONE
            // The button is re-enabled and restyled whatever the email text was, and a click now
            // dismisses the sheet instead of submitting again.
            submitButton.apply {
               isEnabled = true
               text = getText(R.string.button_will_do)
               setOnClickListener {
                   dismissIfAttached()
               }
               background = ResourcesCompat.getDrawable(resources, R.drawable.btn_rounded_red_4dp, null)
               setTextColor(ResourcesCompat.getColor(resources, R.color.eggshell_white, null))
            }
            imageDone.visibility = VISIBLE
        }
    }

    /**
     * requireParentFragment throws unless the sheet was added as a child fragment; a parent that
     * doesn't implement NewsletterParent is simply not told.
     */
    private fun notifyParentDismissed() {
        (requireParentFragment() as? NewsletterParent)?.onNewsletterDismissed()
    }
}
