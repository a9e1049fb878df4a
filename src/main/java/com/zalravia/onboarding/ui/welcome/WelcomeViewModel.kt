package com.zalravia.onboarding.ui.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.TermsHelper
import unnamed.TermsSection
import unnamed.TermsSections

class WelcomeViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    private val termsHelper: TermsHelper,
    private val userRepository: UserRepository
) : ViewModel() {

    val termsSections: List<TermsSection>
        get() = TermsSections.sections()

    val termsLink: String
        get() = termsHelper.getTermsLink()

    val privacyLink: String
        get() = termsHelper.getPrivacyLink()

    val isPolicyAccepted: Boolean
        get() = userRepository.hasAcceptedLatestPolicy()

    fun setLatestAcceptedPolicyVersion() {
        // The save runs asynchronously, so the tracking call below fires before it finishes and
        // even if it fails. Reading isPolicyAccepted right afterwards may still see the old
        // result.
        viewModelScope.launch { accountRepository.setLatestAcceptedPolicyVersion() }
        analytics.trackStartMealplannerOnboarding()
    }
}
