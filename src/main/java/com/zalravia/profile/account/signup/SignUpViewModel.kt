/*
 * Runs a multi-step sign-up flow. It keeps the name entered in an earlier step, checks whether the
 * email is available, registers the account on a background dispatcher and reports the outcome
 * through a state flow and a one-shot event stream. setFullName should be called before signUp,
 * because registration reads firstName and lastName as stored at that moment. Loading, email-error
 * and success flags live in uiState. Errors, finishing and camera or gallery requests go out as
 * SignUpEvent values on events.
 */
package com.zalravia.profile.account.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.webservice.WebserviceAccount
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.FavoriteRecipeRepository
import unnamed.MutableEventFlow
import unnamed.RegisterWithEmail

class SignUpViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val favoriteRepository: FavoriteRecipeRepository,
    private val navigationController: NavigationController,
    private val tracking: AnalyticsTracker
) : ViewModel() {

    var nameStepDone = false
    var loginStepDone = false
    var avatarStepDone = false
    /**
     * Sent as the marketing-subscription flag when the account is registered.
     */
    var canSignUp = true

    var firstName = ""
        private set
    var lastName = ""
        private set

    data class SignUpUiState(
        val errorEmail: Boolean = false,
        val isLoading: Boolean = false,
        val isSuccess: Boolean = false
    )

    private val _uiState = MutableStateFlow(SignUpUiState())
    val uiState = _uiState.asStateFlow()

    fun closeFlow() {
        navigationController.navigateBack()
        navigationController.dismiss()
    }

    fun setFullName(firstName: String, lastName: String) {
        this.firstName = firstName
        this.lastName = lastName
    }

    fun signUp(email: String, password: String) {
        viewModelScope.launch(dispatcher) {
            // Clears any earlier email error and shows loading before the network check, so each
            // new attempt starts from a clean state.
            _uiState.value = _uiState.value.copy(errorEmail = false, isLoading = true)

            // Only Error and EmailUnavailable stop here; any other availability result falls
            // through to registration.
            when (accountRepository.isEmailAvailable(email = email)) {
                is WebserviceAccount.EmailAvailabilityResult.Error -> {
                    // Events are posted with setValueInMainScope because this coroutine runs on
                    // the injected dispatcher, IO by default.
                    eventChannel.setValueInMainScope(SignUpEvent.Error)
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    return@launch
                }
                is WebserviceAccount.EmailAvailabilityResult.EmailUnavailable -> {
                    _uiState.value = _uiState.value.copy(errorEmail = true, isLoading = false)
                    return@launch
                }
                else -> {
                    // The final false argument is passed positionally to RegisterWithEmail.
                    val token = accountRepository.registerWithEmail(
                        RegisterWithEmail(
                            firstName = firstName,
                            lastName = lastName,
                            email = email,
                            password = password,
                            subscribeToMarketing = canSignUp,
                            false
                        )
                    )

                    // A non-empty token counts as success. The match game is reset, the account
                    // synced and creation tracked before isSuccess is set, so the UI only sees
                    // success after those calls return.
                    if (token.isNotEmpty()) {
                        favoriteRepository.resetMatchGame()
                        accountRepository.syncAccount()
                        analytics.trackCreateAccount(afterSubscription = false, source = "email")
                        _uiState.value = _uiState.value.copy(isLoading = false, isSuccess = true)
                    } else {
                        eventChannel.setValueInMainScope(SignUpEvent.Error)
                        _uiState.value = _uiState.value.copy(isLoading = false)
                    }
                }
            }
        }
    }

    fun showMessage(buttonTextResId: Int) {
        tracking.trackMessageDisplayed(buttonTextResId)
    }

    fun finish() {
        viewModelScope.launch {
            eventChannel.setValueInMainScope(SignUpEvent.Finish)
        }
    }

    /**
     * Returns the start and end fractions of the progress bar for a destination. With no step
     * flags set, maxSteps is 4, so Login (step 2) gives (0.25, 0.5). Once nameStepDone or
     * loginStepDone is true, maxSteps is 3 and Login gives about (0.33, 0.67).
     */
    fun getProgress(destination: SignUpDestination): Pair<Float, Float> {
        val maxSteps = when {
            nameStepDone || loginStepDone -> 3f
            else -> 4f
        }
        val steps = when (destination) {
            SignUpDestination.Name -> 1
            SignUpDestination.Login -> 2
            SignUpDestination.Avatar -> 3
        }

        // Start equals the previous step's end, so Name starts at 0.
        val start = max(0, steps - 1) / maxSteps
        val end = steps / maxSteps

        return Pair(start, end)
    }

    sealed class SignUpEvent {
        data object Finish : SignUpEvent()
        data object Error : SignUpEvent()
        data object Camera : SignUpEvent()
        data object Gallery : SignUpEvent()
    }

    private val eventChannel = MutableEventFlow<SignUpEvent>()
    /**
     * Exposes the same event object to observers as read-only LiveData.
     */
    val events: LiveData<SignUpEvent> = eventChannel

    fun openCamera() {
        viewModelScope.launch {
            eventChannel.setValueInMainScope(SignUpEvent.Camera)
        }
    }

    fun openGallery() {
        viewModelScope.launch {
            eventChannel.setValueInMainScope(SignUpEvent.Gallery)
        }
    }
}
