package com.zalravia.profile.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.AccessToken
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.logOutWith
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.R
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.AnalyticsState
import unnamed.ExperimentManager
import unnamed.MealPlannerSubscription

/**
 * The settings' account page (AccountScreen): the signed-in user's name and email, the
 * subscription row, logout and account deletion. Used by AccountScreen and
 * AccountViewModelFactory; logout and deletion do what the older
 * ProfileSettingsViewModel did, on the newer repositories.
 */
class AccountViewModel(
    private val webserviceAccount: WebserviceAccount,
    private val mealPlannerSubscription: MealPlannerSubscription,
    private val weekHelper: WeekHelper,
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    private val analyticsState: AnalyticsState,
    private val navigationController: NavigationController,
    private val experimentManager: ExperimentManager,
    private val userRepository: UserRepository,
) : ViewModel() {

    data class AccountUiState(
        val userName: String = "",
        val userEmail: String = "",
        val isSocial: Boolean = false,
        val isSubscribed: Boolean = false,
        val products: List<Package>? = null,
        val isError: Boolean = false,
    )

    private val mutableUiState = MutableStateFlow(AccountUiState())
    val uiState: StateFlow<AccountUiState> = mutableUiState

    /** The active entitlements, once RevenueCat has answered; null before and on its errors. */
    var entitlements: List<EntitlementInfo>? = null
        private set

    /** Where a subscription bought through Stripe is managed (RevenueCat's management URL). */
    var stripeUrl: String = ""
        private set

    init {
        loadUser()
        loadSubscription()
    }

    private fun loadUser() {
        viewModelScope.launch {
            val user = userRepository.getUser()
            mutableUiState.update {
                it.copy(
                    userName = "${user.firstName} ${user.lastName}".trim(),
                    userEmail = user.email,
                    // Accounts made with Google or Facebook have no email and password of their own.
                    isSocial = !user.loggedInEmail,
                )
            }
        }
    }

    private fun loadSubscription() {
        viewModelScope.launch {
            entitlements = experimentManager.fetchEntitlements().firstOrNull()
            stripeUrl = experimentManager.observeCustomerInfo().firstOrNull()?.managementURL?.toString().orEmpty()
            val packages = experimentManager.getOfferings().firstOrNull()?.current?.availablePackages
            mutableUiState.update {
                it.copy(isSubscribed = experimentManager.hasAnyAccess(), products = packages)
            }
        }
    }

    fun hasProducts(): Boolean = !uiState.value.products.isNullOrEmpty()

    fun resetUiState() {
        mutableUiState.update { it.copy(isError = false) }
    }

    /** Manage subscription (profile/manage). */
    fun openSubscriptionScreen() {
        navigationController.navigate(R.id.manageSubscriptionFragment)
    }

    fun goBack() {
        navigationController.navigateBack()
    }

    /**
     * Deletes the account at the backend; only then is the user signed out here. A failed delete
     * shows the error and keeps everything.
     */
    fun deleteAccount() {
        viewModelScope.launch {
            if (webserviceAccount.deleteAccount()) {
                analytics.trackUserDeleteAccount()
                clearSession()
                goBack()
            } else {
                mutableUiState.update { it.copy(isError = true) }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            val user = userRepository.getUser()
            // The provider is read before the user is reset. Anything that is neither email nor
            // Facebook is tracked as "google".
            val provider = when {
                user.loggedInEmail -> "email"
                AccessToken.getCurrentAccessToken() != null -> "facebook"
                else -> "google"
            }
            clearSession()
            analytics.trackUserLogout(provider)
            goBack()
        }
    }

    /** Signs out of every provider and resets the stored user, the plan week and the subscription. */
    private suspend fun clearSession() {
        accountRepository.logoutAll()
        userRepository.deleteUserData()
        userRepository.clearUserData()
        weekHelper.emitCurrentWeek()
        mealPlannerSubscription.clearSubscribed()
        analyticsState.onLogout()
        // The success and error results of the RevenueCat logout are ignored.
        Purchases.sharedInstance.logOutWith({}, {})
    }
}
