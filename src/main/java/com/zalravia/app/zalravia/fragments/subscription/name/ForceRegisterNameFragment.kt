/*
 * Collects a first and last name for a forced registration step, checks that neither is empty, and
 * asks for privacy consent before calling registerWithEmail on the view model. Text edits clear
 * field errors, and the keyboard's enter or done action reuses the continue button's click path.
 * States emitted by the view model drive the screen: success closes the flow through the
 * navigator, loading and idle play opposite animations, and errors show a network dialog.
 * Listeners and the observer are attached in onViewCreated, after the binding exists.
 */
package com.zalravia.app.zalravia.fragments.subscription.name

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zalravia.app.zalravia.fragments.dialogs.PrivacyPermissionDialogFragment
import com.zalravia.app.zalravia.fragments.subscription.SubscriptionForceLoginState
import com.zalravia.app.zalravia.fragments.subscription.SubscriptionForceLoginViewModel
import com.zalravia.core.R
import com.zalravia.core.helper.networkErrorDialog
import com.zalravia.core.helper.showNetworkErrorDialog
import com.zalravia.core.misc.isEmpty
import com.zalravia.core.misc.showDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.PromoAnimations
import unnamed.ForceRegisterNameBinding
import unnamed.ForceRegisterNavigator
import unnamed.applyWindowInsets

class ForceRegisterNameFragment : Fragment() {

    /**
     * Obtained with sharedViewModel, so it is scoped to the host activity and its state is shared
     * with other fragments in that activity.
     */
    private val viewModel: SubscriptionForceLoginViewModel by sharedViewModel()

    /**
     * Assigned in onCreateView. Any access before that throws, including from the watcher or the
     * listeners.
     */
    lateinit var binding: ForceRegisterNameBinding

    private val animationHelper by lazy { PromoAnimations() }

    private val navigator: ForceRegisterNavigator by inject()

    /**
     * Both fields share this one watcher, so an edit in either field clears the errors on both.
     */
    private val nameWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            binding.firstNameInputLayout.error = null
            binding.lastNameInputLayout.error = null
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Uses the same arguments as animateIn, but with the two views in the opposite order.
     */
    private fun scrollToBottom() {
        animationHelper.animateTo(
            300,
            binding.scrollView,
            binding.containerLayout,
        )
    }

    private fun setUpListeners() {
        binding.firstNameEditText.addTextChangedListener(nameWatcher)
        binding.lastNameEditText.addTextChangedListener(nameWatcher)
        binding.lastNameEditText.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
                // The same checks as the continue button, then the agreement dialog.
                binding.continueButton.callOnClick()
            }

            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }
        /*
         * Continue button is clicked:
         * - Validate fields and if valid: Show agreement dialog
         */
        binding.continueButton.setOnClickListener {
            // The first name is checked first. If it is empty, the last name is not checked, so at
            // most one error shows per click.
            if (binding.firstNameEditText.text.toString().isEmpty()) {
                binding.firstNameInputLayout.error = getString(R.string.signup_name_too_short)
                return@setOnClickListener
            }
            if (binding.lastNameEditText.text.toString().isEmpty()) {
                binding.lastNameInputLayout.error = getString(R.string.signup_name_too_short)
                return@setOnClickListener
            }

            val firstName = binding.firstNameEditText.text.toString()
            val lastName = binding.lastNameEditText.text.toString()
            showAgreementDialog(firstName, lastName)
        }
    }

    private fun observeViewState() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // never touches a binding that is gone.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is SubscriptionForceLoginState.Success -> {
                    navigator.finish()
                }

                is SubscriptionForceLoginState.NetworkError -> {
                    networkErrorDialog(requireContext()).showDialogFragment(childFragmentManager)
                }

                is SubscriptionForceLoginState.Idle -> animateIn()
                is SubscriptionForceLoginState.Loading -> scrollToBottom()
                else -> {
                    // Any state not matched above is treated as a failure. The navigator finishes
                    // 1000 ms after the dialog appears, unless the fragment is destroyed first and
                    // cancels the coroutine.
                    showNetworkErrorDialog(requireContext(), childFragmentManager)

                    lifecycleScope.launch {
                        delay(1000)
                        navigator.finish()
                    }
                }
            }
        }
    }

    private fun showAgreementDialog(firstName: String, lastName: String) {
        // Registration starts only when the dialog invokes this callback. Its outcome comes back
        // through the state observer.
        val dialog = PrivacyPermissionDialogFragment.newInstance { agreedToPromotionalMails ->
            viewModel.registerWithEmail(firstName, lastName, agreedToPromotionalMails)
        }

        dialog.showDialogFragment(childFragmentManager)
    }

    private fun animateIn() {
        animationHelper.animateTo(
            300,
            binding.containerLayout,
            binding.scrollView,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ForceRegisterNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.linearLayout3.applyWindowInsets()

        setUpListeners()
        observeViewState()
    }
}
