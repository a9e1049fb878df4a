/*
 * Backs the welcome screen: supplies carousel items and the terms and privacy URLs, and moves on
 * to the next onboarding screen. Creating it clears the navigation back stack, so welcome becomes
 * the root.
 */
package com.zalravia.app.zalravia.fragments.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.SettingsStore
import unnamed.WelcomeItem
import unnamed.WelcomeItems

class WelcomeViewModel(
  private val termsHelper: SettingsStore,
  private val analytics: Analytics,
  private val navigationController: NavigationController,
  private val accountRepository: AccountRepository
) : ViewModel() {

  init {
    navigationController.clearBackStack()
  }

  fun getItems(): List<WelcomeItem> = WelcomeItems.getItems()

  fun getPrivacyUrl(): String = termsHelper.getPrivacyUrl()

  fun getTermsUrl(): String = termsHelper.getTermsUrl()

  fun openGoals() {
    // completeWelcome runs in viewModelScope without being awaited. Navigation happens at once,
    // and the call is cancelled if this ViewModel is cleared first.
    viewModelScope.launch {
      accountRepository.completeWelcome()
    }
    analytics.trackWelcomeContinue()
    navigationController.navigate(R.id.goalsFragment)
  }

  /**
   * Like openGoals, but it leads to notifications and sends no analytics event.
   */
  fun openNotifications() {
    viewModelScope.launch {
      accountRepository.completeWelcome()
    }
    navigationController.navigate(R.id.notificationsFragment)
  }
}
