/*
 * Runs the account settings screen by wiring view clicks and LiveData observers to
 * AccountViewModel and rendering whatever state it emits. onViewCreated pads the main view for the
 * top inset, then calls onViewInit, wires listeners and observers, and finally calls onViewStart.
 * onResume reloads the creation month every time the screen returns to the foreground.
 * accountState drives an error snackbar, the email and nickname text, and the subscription type
 * label. subscriptionState switches both the label text and its click target between manage and
 * upgrade, and delete and logout each go through a confirmation dialog shown in the child fragment
 * manager.
 */
package com.zalravia.profile.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.zalravia.core.R
import com.zalravia.core.extension.SubscriptionType
import com.zalravia.core.helper.deleteAccountDialog
import com.zalravia.core.helper.logoutConfirmDialog
import com.zalravia.core.misc.showDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentAccountBinding
import unnamed.rs4
import unnamed.subscriptionType

class AccountFragment : Fragment() {

    private val viewModel: AccountViewModel by viewModel()
    /**
     * Set in onCreateView and read by InsetsListener, so touching it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAccountBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the data is refreshed after the user comes
        // back from another screen.
        viewModel.loadCreationMonth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // pad the holder by the system insets and request them once it is laid out
        binding.main?.let { holder ->
            rs4.L0(holder, InsetsListener(false, this))
            holder.doOnPreDraw { holder.requestApplyInsets() }
        }

        viewModel.onViewInit()
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        bindClickListeners()
        setupObservers()

        // Comes after setupObservers, so the observers are already attached when the view model is
        // told to start.
        viewModel.onViewStart()
    }

    fun bindClickListeners() {
        binding.emailChangeLabel.setOnClickListener { viewModel.onChangeEmailClicked() }
        binding.clEmailContainer.setOnClickListener { viewModel.onChangeEmailClicked() }
        binding.clPasswordContainer.setOnClickListener { viewModel.onChangePasswordClicked() }
        binding.deleteLabel.setOnClickListener { showDeleteDialog() }
        binding.logoutLabel.setOnClickListener { showLogoutDialog() }
    }

    private fun showDeleteDialog() {
        val user = viewModel.getUser()
        // deleteAccount is handed to the dialog as a callback rather than called here, and the
        // user's email is passed in for the dialog to use.
        val dialog = deleteAccountDialog(requireContext(), user.email) {
            viewModel.deleteAccount()
        }
        dialog.showDialogFragment(childFragmentManager)
    }

    private fun showLogoutDialog() {
        val dialog = logoutConfirmDialog(
            requireContext()
        ) {
            // Logout runs before refreshAccount, so the refresh sees the logged-out state.
            viewModel.logout()
            refreshAccount()
        }
        dialog.showDialogFragment(childFragmentManager)
    }

    private fun refreshAccount() {
        viewModel.refreshAccount()
    }

    private fun setupObservers() {
        // Tied to viewLifecycleOwner, so observers are dropped with the view and not stacked when
        // the view is recreated.
        viewModel.accountState.observe(viewLifecycleOwner) { accountState ->
            when (accountState) {
                is AccountState.Error -> {
                    // Every Error shows the same generic network message, and its details are not
                    // read.
                    Snackbar.make(
                        binding.main,
                        R.string.network_error_message,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
                is AccountState.Success -> bindAccountState(accountState)
                is AccountState.Subscription -> showSubscriptionType(accountState.entitlementInfo?.subscriptionType())
            }
        }

        viewModel.subscriptionState.observe(viewLifecycleOwner) { isSubscribed ->
            binding.subscriptionLabel.apply {
                // Each emission replaces the listener, so a click always acts on the latest
                // isSubscribed value.
                setOnClickListener {
                    if (isSubscribed) {
                        viewModel.onManageSubscriptionClicked()
                    } else {
                        viewModel.onSubscribeClicked()
                    }
                }
            }

            binding.subscriptionTextLabel.text =
                getString(if (isSubscribed) R.string.settings_subscription_manage else R.string.settings_subscription_upgrade)
        }
    }

    private fun showSubscriptionType(subscription: SubscriptionType?) {
        // A null type leaves the label showing its previous text.
        subscription?.let {
            binding.subscriptionTypeLabel.text =
                getString(
                    when (it) {
                        SubscriptionType.MONTHLY -> R.string.monthly
                        // TRIAL shares the yearly text, so a TRIAL entitlement shows
                        // R.string.yearly.
                        SubscriptionType.TRIAL,
                        SubscriptionType.YEARLY -> R.string.yearly
                    }
                )
        }
    }

    private fun bindAccountState(accountState: AccountState.Success) {
        binding.email.text = accountState.email
        binding.nickname.text = accountState.nickname
        // Only ever hides the two containers and never makes them visible again, so once hidden
        // they stay gone for this view.
        if (accountState.hideEmailChange) {
            binding.clEmailContainer.visibility = View.GONE
            binding.clPasswordContainer.visibility = View.GONE
        }
    }
}
