/*
 * Shows the signed-in user's name and email, opens separate screens for editing the name, email or
 * password, and asks for confirmation before deleting the account or logging out. The view model's
 * state LiveData drives what is shown: each resume asks it to reload the user, a UserInfo state is
 * written into the binding, and an Error state shows a long snackbar. onCreateView must assign the
 * binding before onViewCreated attaches the click listeners and the observer, because both read
 * it. After logging out, the screen opens the profile dashboard and returns to the navigation
 * activity.
 */
package com.zalravia.app.zalravia.fragments.profile.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.activities.EditEmailActivity
import com.zalravia.app.zalravia.activities.EditNameActivity
import com.zalravia.app.zalravia.activities.EditPasswordActivity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.misc.showDialog
import com.zalravia.app.zalravia.misc.startActivityFromFragment
import com.zalravia.core.presentation.NavigationController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentProfileSettingsBinding
import unnamed.ProfileSettingsState

class ProfileSettingsFragment : Fragment() {
    private val viewModel: ProfileSettingsViewModel by viewModel()
    private val navigationController: NavigationController by inject()
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentProfileSettingsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the edit screens started below, so the
        // shown name and email are read again each time.
        viewModel.initUser()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the binding that onCreateView has already set.
        setupClickListeners()
        observeState()
    }

    private fun setupClickListeners() {
        binding.editNameButton.setOnClickListener {
            startActivityFromFragment(this, Intent(context, EditNameActivity::class.java))
        }
        binding.editEmailButton.setOnClickListener {
            startActivityFromFragment(this, Intent(context, EditEmailActivity::class.java))
        }
        binding.editPasswordButton.setOnClickListener {
            startActivityFromFragment(this, Intent(context, EditPasswordActivity::class.java))
        }
        binding.deleteAccountButton.setOnClickListener { showDeleteDialog() }
        binding.logoutButton.setOnClickListener { showLogoutDialog() }
    }

    private fun observeState() {
        // The view lifecycle owner removes the observer when the view is destroyed, so the binding
        // is not touched after the view is gone.
        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is ProfileSettingsState.UserInfo -> bindUserInfo(it)
                is ProfileSettingsState.Error -> Snackbar.make(binding.contentLayout, 2131952356, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun showDeleteDialog() {
        // Settings are read synchronously so the confirm dialog can show the account's email.
        val settings = viewModel.getSettings()
        // Deletion starts only from the dialog's confirm callback; a failure comes back later as
        // an Error state.
        val dialog = Dialogs.createDeleteAccountDialog(requireContext(), settings.email, { viewModel.deleteAccount() })
        showDialog(dialog, childFragmentManager)
    }

    private fun showLogoutDialog() {
        val dialog = Dialogs.createLogoutDialog(requireContext()) {
            // logout only launches a coroutine and returns at once, so navigateHome runs without
            // waiting for the logout steps to finish.
            viewModel.logout(requireActivity())
            navigateHome()
        }
        showDialog(dialog, childFragmentManager)
    }

    private fun bindUserInfo(userInfo: ProfileSettingsState.UserInfo) {
        binding.nameText.text = userInfo.name
        binding.emailText.text = userInfo.email
        // isSocialLogin is the negation of loggedInEmail, so email and password editing are hidden
        // for accounts that did not sign in by email.
        if (userInfo.isSocialLogin) {
            binding.editPasswordButton.visibility = View.GONE
            binding.passwordDivider.visibility = View.GONE
            binding.editEmailButton.visibility = View.GONE
            binding.emailText.visibility = View.GONE
        }
    }

    private fun navigateHome() {
        navigationController.openProfileDashboard()
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing NavigationActivity in
        // the task instead of stacking a new one on top.
        val intent = Intent(context, NavigationActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivityFromFragment(this, intent)
    }
}
