/*
 * Shows onboarding when it is neither finished nor skipped, forwards resume events to navigation,
 * and records the selected secondary tab in analytics and the preference store.
 */
package com.zalravia.mealplanner.planningtab

import androidx.lifecycle.ViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.tracking.model.AppSecondaryTab
import kotlinx.coroutines.runBlocking
import unnamed.PreferenceStore

/*
2-tab ViewModel that shows the onboarding if it was not completed yet.
 */
class PlanningTabViewModel(
    private val navigationController: NavigationController,
    private val analytics: Analytics,
    private val tracking: PreferenceStore,
    private val userRepository: UserRepository
) : ViewModel() {

    fun showOnboardingIfNeeded(
        templateId: String? = null
    ) {
        // Blocks the calling thread for the finished check. Onboarding is shown only when no
        // template id is given, and the fragment passes none.
        if(runBlocking { !userRepository.isOnboardingFinished() } && !userRepository.isOnboardingSkipped()) {
            if(templateId.isNullOrEmpty()) {
                navigationController.showOnboarding()
            }
        }
    }

    fun onScreenResumed() {
        navigationController.onPlanningTabResumed()
    }

    fun trackTabSelected(position: Int?) {
        when (position) {
            0 -> analytics.trackSecondaryTab("discovery")
            1 -> analytics.trackSecondaryTab("plan")
            else -> analytics.trackSecondaryTab(":error")
        }

        updateSecondaryTab(position)
    }

    fun updateSecondaryTab(position: Int?) {
        // Copies the stored properties with only the tab changed; any position other than 0,
        // including null, is stored as PLAN.
        tracking.setEssentialProperties(tracking.getEssentialProperties().copy(
            appSecondaryTab = when (position) {
                0 -> AppSecondaryTab.DISCOVER
                else -> AppSecondaryTab.PLAN
            }
        ))
    }
}
