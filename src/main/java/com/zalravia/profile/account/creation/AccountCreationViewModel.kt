/*
 * Builds on SignUpViewModel and adds preference flags, navigation, purchase restoring and
 * analytics for the account-creation screen. Two SharedPreferences keys are shared state here:
 * ONBOARDING_FINISHED, read by isOnboardingFinished and set by setOnboardingFinished, and the
 * launch counter. restorePurchase emits ShowLoading, follows the subscription repository's flow,
 * and turns each state into HideLoading plus an error event or a success event. A successful
 * restore first refreshes the user, resets the meal plan and syncs the account before it reports
 * success.
 */
package com.zalravia.profile.account.creation

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.viewmodel.SignUpViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.collectLatest
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.DeepLinkRepository
import unnamed.FavoriteRecipeRepository
import unnamed.MealPlannerRepository
import unnamed.MutableEventFlow
import unnamed.PurchaseErrorMapper
import unnamed.PurchaseState
import unnamed.SubscriptionRepository
import unnamed.TermsHelper

class AccountCreationViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    deepLinkRepository: DeepLinkRepository,
    favoriteRepository: FavoriteRecipeRepository,
    googleSignInOptions: GoogleSignInOptions,
    private val mealPlannerRepository: MealPlannerRepository,
    private val navigationController: NavigationController,
    private val sharedPreferences: SharedPreferences,
    private val subscriptionRepository: SubscriptionRepository,
    private val termsHelper: TermsHelper,
    tracking: AnalyticsTracker,
    private val userRepository: UserRepository
) : SignUpViewModel(
    accountRepository,
    analytics,
    deepLinkRepository,
    favoriteRepository,
    googleSignInOptions,
    sharedPreferences,
    subscriptionRepository,
    tracking,
    userRepository
) {

    fun getTermsTitle(): String = termsHelper.privacyUrl

    fun getTermsUrl(): String = termsHelper.termsUrl

    private val mutableState = MutableEventFlow<PurchaseUiEvent>()
    /**
     * This is the same object as mutableState, exposed only as LiveData so that observers can read
     * events but not emit them.
     */
    val purchaseEvents: LiveData<PurchaseUiEvent> = mutableState

    fun isOnboardingFinished(): Boolean = sharedPreferences.getBoolean("ONBOARDING_FINISHED", false)

    /**
     * Counts this start under the key LaunchViewModel reads to tell the first open.
     */
    fun updateLaunchCount() {
        sharedPreferences.edit {
            // The count is read, incremented and written back. A missing key counts as 0, so the
            // first call stores 1.
            putInt("APP_OPEN_ACOUNTER", sharedPreferences.getInt("APP_OPEN_ACOUNTER", 0) + 1)
        }
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }

    fun navigateHome() {
        navigationController.navigateToHome()
    }

    /**
     * A given hashId is used as is. Without one, the stored user is looked up, which blocks the
     * calling thread until getUser returns.
     */
    fun restorePurchase(hashId: String? = null) {
        // Without an explicit id, the current user's hash id is loaded synchronously
        val id = hashId ?: runBlocking { userRepository.getUser().hashId }

        viewModelScope.launch {
            mutableState.emit(PurchaseUiEvent.ShowLoading)

            // With collectLatest, a newer state cancels the handling of the previous state if that
            // handling is still suspended.
            subscriptionRepository.restorePurchase(id).collectLatest { state ->
                when (state) {
                    is PurchaseState.Error -> {
                        mutableState.emit(PurchaseUiEvent.HideLoading)

                        // If the error is null, a null code is passed to the mapper, which
                        // supplies the dialog's title and message.
                        val result = PurchaseErrorMapper.map(state.error?.code)

                        mutableState.emit(
                            PurchaseUiEvent.RestorePurchaseError(result.title, result.message)
                        )
                    }

                    is PurchaseState.Success -> {
                        if (state.isSuccessful) {
                            // This runs in its own coroutine, so collectLatest cannot cancel the
                            // refresh, reset and sync when a later state arrives.
                            viewModelScope.launch {
                                userRepository.refreshUser()

                                mealPlannerRepository.resetMealPlan()
                                accountRepository.syncAccount()

                                // HideLoading comes only after all three calls finish, so the
                                // loading indicator stays up during them.
                                mutableState.emit(PurchaseUiEvent.HideLoading)
                                mutableState.emit(PurchaseUiEvent.RestorePurchaseSuccess)
                            }
                        } else {
                            mutableState.emit(PurchaseUiEvent.HideLoading)
                            // A Success state that is not successful gets the generic Error event,
                            // not the mapped restore error.
                            mutableState.emit(PurchaseUiEvent.Error)
                        }
                    }
                }
            }
        }
    }

    fun setOnboardingFinished() {
        // The local flag is written first, so isOnboardingFinished returns true at once, without
        // waiting for the repository call.
        sharedPreferences.edit {
            putBoolean("ONBOARDING_FINISHED", true)
        }

        viewModelScope.launch(Dispatchers.IO) {
            userRepository.onboardingFinished()
        }
    }

    fun logAccountCreationSkipped() {
        analytics.trackCreateAccountClick(false)
    }

    fun trackSignUpSource(source: String) {
        // The source string is passed through as the login-click event's second argument.
        analytics.trackLoginClick(false, source)
    }
}
