/*
 * Root fragment of the profile tab that picks one child screen from the login state. Each time its
 * view is created, it marks the tab for tracking, shows the navigation, and asks the user
 * repository whether someone is logged in. That answer decides which child is placed in its
 * container: the dashboard, or account creation with reason PROFILE.
 */
package com.zalravia.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.BaseFragment
import com.zalravia.profile.R
import com.zalravia.profile.account.creation.AccountCreationFragment
import com.zalravia.profile.dashboard.ProfileDashboardFragment
import com.zalravia.tracking.model.AppScreenName
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppTab
import org.koin.android.ext.android.inject
import unnamed.AccountCreationFragmentArgs
import unnamed.FragmentProfileBinding

/**
 * Entry point of the profile tab.
 * It checks the logged in state and shows either the dashboard or the account creation.
 */
class ProfileFragment : BaseFragment() {

    private val navigationController: NavigationController by inject()
    private val repository: UserRepository by inject()

    /**
     * Starts as null and is set only through setCurrentScreen.
     */
    override var screenName: AppScreenName? = null
    override var sectionName: String? = AppSectionName.N_A.value
    override var tab: AppTab? = AppTab.PROFILE

    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    fun showChildFragment(fragment: Fragment) {
        // The tag is the fragment class's simple name, so the container holds at most one fragment
        // of each class. For example, after recreation the restored "ProfileDashboardFragment" is
        // found by its tag and no new transaction is committed.
        fragment::class.simpleName.let { tag ->
            if (childFragmentManager.findFragmentByTag(tag) == null) {
                childFragmentManager.commit {
                    setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    // `replace` removes whichever child is already in the container, so switching
                    // between the two screens leaves only one.
                    replace(R.id.container, fragment, tag)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here because the fragment manager attaches the returned root
        // itself.
        return FragmentProfileBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Copies the current essential properties and changes only appTab.
        tracker.setEssentialProperties(tracker.getEssentialProperties().copy(appTab = AppTab.PROFILE))
        navigationController.showNavigation()
        // Re-evaluated on every view creation, so a login change is picked up the next time the
        // view is rebuilt.
        when {
            repository.isLoggedIn() -> {
                showChildFragment(ProfileDashboardFragment())
            }

            else -> {
                showChildFragment(AccountCreationFragment().apply {
                    arguments =
                        AccountCreationFragmentArgs(reason = AccountCreationReason.PROFILE).toBundle()
                })
            }
        }
    }
}
