/*
 * Drives a screen that makes the user sign in, or create an email account, and then restores a
 * subscription purchase for that account, reporting progress through one LiveData state.
 * checkEmailValidation stores the email and password and moves the navigator to the next step if
 * the address is reported available; registerWithEmail later reuses those stored values to create
 * the account. A successful login or registration syncs favorites, records an analytics event and
 * calls restorePurchase with the account's hashId. restorePurchase collects the repository's
 * restore flow, fetches the subscription status again, refreshes user, meal planner and account
 * data on success, and maps each RevenueCat error code to a title and message pair. Most outcomes
 * are posted as Idle followed by the outcome state.
 */
package com.zalravia.app.zalravia.fragments.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.webservice.WebserviceAccount
import com.revenuecat.purchases.PurchasesErrorCode
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.FavoriteRepository
import unnamed.MealPlannerRepository
import unnamed.SubscriptionNavigator
import unnamed.PurchaseState
import unnamed.RegisterWithEmail
import unnamed.SubscriptionRepository
import unnamed.fetchSubscriptionStatus

/**
 * Each public method starts its work in viewModelScope, so pending work is cancelled when the
 * ViewModel is cleared.
 */
class SubscriptionForceLoginViewModel(
    private val accountRepository: AccountRepository,
    private val mealPlannerRepository: MealPlannerRepository,
    private val navigationController: SubscriptionNavigator,
    private val analytics: Analytics,
    private val favoriteRepository: FavoriteRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * Some writes use value, which must run on the main thread; others use postValue, which works
     * from any thread but coalesces, so two posts made before the main thread runs deliver only
     * the last value.
     */
    private val mutableState = MutableLiveData<SubscriptionForceLoginState>()
    /**
     * These are set by checkEmailValidation and read by registerWithEmail; because both are
     * lateinit, calling registerWithEmail first throws UninitializedPropertyAccessException.
     */
    private lateinit var email: String
    private lateinit var password: String

    val state: LiveData<SubscriptionForceLoginState> = mutableState

    /**
     * This must be called on the main thread, since it assigns mutableState.value before
     * launching.
     */
    fun checkEmailValidation(email: String, password: String) {
        mutableState.value = SubscriptionForceLoginState.Loading
        this.email = email
        this.password = password
        viewModelScope.launch {
            // Only a Success result counts as valid; any other EmailAvailabilityResult leads to
            // EmailInvalid.
            val validEmail = accountRepository.isEmailAvailable(email) is WebserviceAccount.EmailAvailabilityResult.Success
            if (validEmail) {
                // Idle is set so the screen leaves Loading before navigating; viewModelScope
                // resumes on the main dispatcher, so assigning value here is allowed.
                mutableState.value = SubscriptionForceLoginState.Idle
                navigationController.navigateNext()
            } else {
                // On this path no Idle is emitted; EmailInvalid replaces Loading directly.
                mutableState.postValue(SubscriptionForceLoginState.EmailInvalid)
            }
        }
    }

    /**
     * This uses its own parameters rather than the stored email and password, so it does not
     * depend on checkEmailValidation having run.
     */
    fun login(email: String, password: String) {
        viewModelScope.launch {
            mutableState.postValue(SubscriptionForceLoginState.Loading)
            // The result arrives through a callback, whose body launches a new coroutine in
            // viewModelScope, so the result is handled there and cancelled with the ViewModel.
            accountRepository.loginEmailAccount(
                email = email,
                password = password
            ) { loginResponse ->
                viewModelScope.launch {
                    // Any LoginResult not listed below is ignored, which leaves the state at
                    // Loading.
                    when (loginResponse) {
                        is WebserviceAccount.LoginResult.Success -> {
                            favoriteRepository.syncFavorites()
                            // restorePurchase only launches its work and returns, so the login
                            // event is tracked before the restore finishes, and only the restore
                            // flow moves the state out of Loading.
                            restorePurchase(loginResponse.userResponse.hashId)
                            analytics.trackLogin(
                                afterSubscription = true,
                                source = "email",
                                user = userRepository.getUser()
                            )
                        }

                        WebserviceAccount.LoginResult.ErrorInvalidPassword -> {
                            // Idle and then the specific error are emitted, the same
                            // Idle-then-outcome pairing used in restorePurchase.
                            mutableState.setValueInMainScope(SubscriptionForceLoginState.Idle)
                            mutableState.setValueInMainScope(SubscriptionForceLoginState.PasswordError)
                        }

                        WebserviceAccount.LoginResult.Error -> {
                            mutableState.setValueInMainScope(SubscriptionForceLoginState.Idle)
                            mutableState.setValueInMainScope(SubscriptionForceLoginState.NetworkError)
                        }

                        WebserviceAccount.LoginResult.UserNotFound -> {
                            mutableState.setValueInMainScope(SubscriptionForceLoginState.Idle)
                            mutableState.setValueInMainScope(SubscriptionForceLoginState.CredentialsError)
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * This requires checkEmailValidation to have stored the credentials, and it must run on the
     * main thread because it sets value; newsletter controls only the newsletter opt-in, while
     * marketing is always sent as false.
     */
    fun registerWithEmail(
        firstName: String,
        lastName: String,
        newsletter: Boolean
    ) {
        mutableState.value = SubscriptionForceLoginState.Loading

        viewModelScope.launch {
            val registrationRequest =
                RegisterWithEmail(
                    firstName = firstName,
                    lastName = lastName,
                    email = email,
                    password = password,
                    subscribeToMarketing = false,
                    subscribeToNewsletter = newsletter
                )
            // An empty hashId is treated as a failed registration; a non-empty one, say "abc", is
            // passed on to restorePurchase.
            val hashId = accountRepository.registerWithEmail(registrationRequest)

            if (hashId.isNotEmpty()) {
                // Favorites sync and the create-account event come before the restore is started,
                // whereas login tracks its event after calling restorePurchase.
                favoriteRepository.syncFavorites()
                analytics.trackCreateAccount(
                    afterSubscription = true,
                    source = "email"
                )
                restorePurchase(hashId)
            } else {
                // Setting value is allowed because this runs on the viewModelScope main
                // dispatcher; unlike the other failures, no Idle precedes it.
                mutableState.value = SubscriptionForceLoginState.RegistrationFailed
            }
        }
    }

    /**
     * This is shared by login and registration; it returns right after launching, and the state
     * stays Loading until the flow emits a result handled below.
     */
    fun restorePurchase(hashId: String) {
        viewModelScope.launch {
            // collectLatest cancels handling of an earlier emission when a new one arrives, but
            // the nested viewModelScope.launch calls start coroutines outside the collector, so a
            // status fetch or sync that has started keeps running.
            subscriptionRepository.restorePurchase(hashId).collectLatest {
                when (it) {
                    is PurchaseState.Success -> {
                        // A Success emission can still carry isSuccessful false, and that case is
                        // reported as NetworkError rather than as a purchase error.
                        if (it.isSuccessful) {
                            viewModelScope.launch {
                                // A status result that is neither Error nor Success changes
                                // nothing, so the state remains Loading.
                                val result = subscriptionRepository.fetchSubscriptionStatus()

                                if (result is PurchaseState.Error) {
                                    // Idle and NetworkError are posted back to back, so LiveData
                                    // may deliver only NetworkError if the main thread has not yet
                                    // dispatched Idle.
                                    mutableState.postValue(SubscriptionForceLoginState.Idle)
                                    mutableState.postValue(SubscriptionForceLoginState.NetworkError)
                                } else if (result is PurchaseState.Success) {
                                    viewModelScope.launch {
                                        // The three syncs run in this fixed order before Idle and
                                        // Success are posted.
                                        userRepository.refreshUser()
                                        mealPlannerRepository.syncMealPlanner()
                                        accountRepository.syncAccount()
                                        mutableState.postValue(SubscriptionForceLoginState.Idle)
                                        mutableState.postValue(SubscriptionForceLoginState.Success)
                                    }
                                }
                            }
                        } else {
                            mutableState.postValue(SubscriptionForceLoginState.Idle)
                            mutableState.postValue(SubscriptionForceLoginState.NetworkError)
                        }
                    }

                    is PurchaseState.Error -> {
                        // Map the RevenueCat error code to the dialog title and message
                        var errorResource: SubscriptionForceLoginState = when (it.error?.code) {
                            // A null error or code falls through to the else branch; for example,
                            // PaymentPendingError gives the finish-purchase title with the
                            // payment-pending message.
                            PurchasesErrorCode.UnknownError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_ohno_title,
                                    R.string.mealplanner_rc_unknown_error_message
                                )
                            }

                            PurchasesErrorCode.StoreProblemError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_ohno_title,
                                    R.string.mealplanner_rc_store_problem_message
                                )
                            }

                            PurchasesErrorCode.PurchaseNotAllowedError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_ohno_title,
                                    R.string.mealplanner_rc_purchase_not_allowed_message
                                )
                            }

                            PurchasesErrorCode.ProductNotAvailableForPurchaseError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_ohno_title,
                                    R.string.mealplanner_rc_product_not_available_message
                                )
                            }

                            PurchasesErrorCode.InvalidReceiptError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_ohno_title,
                                    R.string.mealplanner_rc_invalid_receipt_message
                                )
                            }

                            // Only this code uses the internet title; the others use the oh-no,
                            // oops, finish-purchase or cancelled titles.
                            PurchasesErrorCode.NetworkError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_internet_over_bord_title,
                                    R.string.mealplanner_rc_network_error_message
                                )
                            }

                            PurchasesErrorCode.InvalidCredentialsError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_oops_title,
                                    R.string.mealplanner_rc_invalid_credentials_message
                                )
                            }

                            PurchasesErrorCode.UnexpectedBackendResponseError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_oops_title,
                                    R.string.mealplanner_rc_unknown_backend_error_message
                                )
                            }

                            PurchasesErrorCode.InvalidAppUserIdError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_oops_title,
                                    R.string.mealplanner_rc_invalid_receipt_message
                                )
                            }

                            PurchasesErrorCode.OperationAlreadyInProgressError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_oops_title,
                                    R.string.mealplanner_rc_operation_already_in_progress_message
                                )
                            }

                            PurchasesErrorCode.UnknownBackendError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_oops_title,
                                    R.string.mealplanner_rc_unknown_backend_error_message
                                )
                            }

                            PurchasesErrorCode.PaymentPendingError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_finish_purchase_title,
                                    R.string.mealplanner_rc_payment_pending_message
                                )
                            }

                            PurchasesErrorCode.InvalidSubscriberAttributesError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_finish_purchase_title,
                                    R.string.mealplanner_rc_invalid_app_user_id_message
                                )
                            }

                            PurchasesErrorCode.InsufficientPermissionsError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_oops_title,
                                    R.string.mealplanner_rc_insufficient_permission_error_message
                                )
                            }

                            PurchasesErrorCode.IneligibleError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_oops_title,
                                    R.string.mealplanner_rc_unknown_error_message
                                )
                            }

                            PurchasesErrorCode.ProductAlreadyPurchasedError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_oops_title,
                                    R.string.mealplanner_rc_productalreadypurchasederror
                                )
                            }

                            // A user cancellation is also shown through ShowError, with its own
                            // cancelled title and message.
                            PurchasesErrorCode.PurchaseCancelledError -> {
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_puchase_canceled_title,
                                    R.string.mealplanner_rc_purchase_canceled_message
                                )
                            }

                            else -> {
                                // This covers codes not listed above and a null error, showing the
                                // unknown-error message that UnknownError uses, but with the oops
                                // title instead of the oh-no one.
                                SubscriptionForceLoginState.ShowError(
                                    R.string.mealplanner_error_oops_title,
                                    R.string.mealplanner_rc_unknown_error_message
                                )
                            }
                        }

                        // As in the other branches, Idle is posted before the chosen ShowError, so
                        // with coalescing the observer may see only the error.
                        mutableState.postValue(SubscriptionForceLoginState.Idle)
                        mutableState.postValue(errorResource)
                    }
                }
            }
        }
    }
}
