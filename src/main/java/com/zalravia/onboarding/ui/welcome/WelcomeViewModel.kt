/*
 * Gives the welcome screen its terms sections, terms and privacy links, and whether the latest
 * policy is accepted, and records acceptance.
 */
package com.zalravia.onboarding.ui.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.TermsHelper
import unnamed.WelcomeItem
import unnamed.WelcomeItems

class WelcomeViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    private val termsHelper: TermsHelper,
    private val userRepository: UserRepository
) : ViewModel() {

    val termsSections: List<WelcomeItem>
        get() = WelcomeItems.getItems()

    val termsLink: String
        get() = termsHelper.termsUrl

    val privacyLink: String
        get() = termsHelper.privacyUrl

    /**
     * Asked of the repository on each read, so the value can change after acceptance.
     */
    val isPolicyAccepted: Boolean
        get() = userRepository.hasAcceptedLatestPolicy()

    fun setLatestAcceptedPolicyVersion() {
        // Launch returns at once, so the onboarding-start event below may be sent before the
        // policy version is saved.
        viewModelScope.launch { accountRepository.setLatestAcceptedPolicyVersion() }
        analytics.trackStartMealplannerOnboarding()
    }
}
