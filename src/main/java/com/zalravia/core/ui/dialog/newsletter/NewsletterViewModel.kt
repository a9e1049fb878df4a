/*
 * Drives a newsletter sign-up toggle: it checks an email, asks the user repository to subscribe
 * it, then records the outcome in a local preferences flag and in analytics. Each step is
 * published twice, as a copied NewsletterUiState in uiState and as a SignUpState event, so a
 * screen can watch either. Unsubscribing clears the same repository setting and flag. isSubscribed
 * reads that flag first, and the user record is loaded lazily on first use.
 */
package com.zalravia.core.ui.dialog.newsletter

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.OnboardingStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AnalyticsTracker
import unnamed.LocaleManager
import unnamed.MutableEventFlow
import unnamed.NewsletterUiState
import unnamed.StringSanitizer
import unnamed.UserIdentityManager

internal class NewsletterViewModel(
	private val analytics: Analytics,
	private val analyticsState: UserIdentityManager,
	private val localeHelper: LocaleManager,
	private val sharedPreferences: SharedPreferences,
	private val tracking: AnalyticsTracker,
	private val userRepository: UserRepository,
) : ViewModel() {

	/**
	 * The first read, from isSubscribed, onCheckedChanged or unsubscribe, blocks the calling
	 * thread until getUser returns; later reads reuse that result.
	 */
	private val currentUser by lazy {
		runBlocking { userRepository.getUser() }
	}


	// UI State
	private val _state = MutableStateFlow(NewsletterUiState())
	val uiState: StateFlow<NewsletterUiState> = _state.asStateFlow()

	private val _events = MutableEventFlow<SignUpState>()
	val event: LiveData<SignUpState> = _events

	/**
	 * The local flag, once written (true after a successful sign-up, false after unsubscribing),
	 * holds the latest change; the cached user record answers only until then.
	 */
	fun isSubscribed(): Boolean {
		return if (sharedPreferences.contains(NEWSLETTER_SIGNUP_DONE)) {
			sharedPreferences.getBoolean(NEWSLETTER_SIGNUP_DONE, false)
		} else {
			currentUser.subscribedEmail
		}
	}

	fun signUpNewsletter(email: String, isOnboarding: Boolean) {
		// Loading is set before validation, so an invalid email also goes from loading to error,
		// and any earlier error message is cleared.
		_state.value = _state.value.copy(isLoading = true, errorMessage = null)
		_events.send(SignUpState.Loading)

		// An invalid address returns here with no repository call, flag write or analytics.
		if (!isValidEmail(email)) {
			_state.value = _state.value.copy(
				isLoading = false,
				errorMessage = R.string.signup_email_invalid
			)
			_events.send(SignUpState.EmailInvalid)
			return
		}

		viewModelScope.launch {
			val success = userRepository.subscribeNewsletter(
				email,
				localeHelper.getLanguage(),
				getLocaleTagValue()
			)

			// Only a successful call writes the flag, so after a failure isSubscribed still gives
			// its earlier answer.
			if (success) {
				userRepository.updateNewsletterSubscription(isSubscribed = true)
				val editor = sharedPreferences.edit()
				editor.putBoolean(NEWSLETTER_SIGNUP_DONE, true)
				editor.apply()

				// During onboarding only the tracker's email event fires, not the profile checkbox
				// subscribe event.
				if (!isOnboarding) {
					analytics.trackNewsletterSubscribe("CheckBox Profile")
				}
				trackSignUp(email, isOnboarding, true)

				_state.value = _state.value.copy(
					isLoading = false,
					isSuccess = true
				)
				_events.send(SignUpState.Success)
			} else {
				// A failure resets isLoading and sets an error, but leaves isSuccess unchanged.
				_state.value = _state.value.copy(
					isLoading = false,
					errorMessage = R.string.mealplanner_error_internet_over_bord_title
				)
				_events.send(SignUpState.Error)
			}
		}
	}

	fun isValidEmail(email: String): Boolean {
		return StringSanitizer.isValidEmail(email)
	}

	fun trackSignUp(emailAddress: String, isOnboarding: Boolean, signUp: Boolean) {
		tracking.trackEmailChanged(emailAddress, isOnboarding, signUp)
	}

	fun trackOnboardingStep() {
		tracking.trackOnboardingStep(step = OnboardingStep.NEWSLETTER)
	}

	fun unsubscribe() {
		viewModelScope.launch {
			userRepository.updateNewsletterSubscription(isSubscribed = false)
			val editor = sharedPreferences.edit()
			editor.putBoolean(NEWSLETTER_SIGNUP_DONE, false)
			editor.apply()
			analytics.trackNewsletterUnsubscribe("CheckBox Profile")
			analyticsState.flushMessages()
			// The tracked address comes from the cached user record.
			trackSignUp(currentUser.email, isOnboarding = false, signUp = false)
		}
	}

	/**
	 * Checking the box signs up the cached user's own email as a non-onboarding sign-up.
	 */
	fun onCheckedChanged(isChecked: Boolean) {
		if (isChecked) {
			signUpNewsletter(currentUser.email, isOnboarding = false)
		} else {
			unsubscribe()
		}
	}

	/**
	 * Builds the third argument for subscribeNewsletter from the current user id.
	 */
	fun getLocaleTagValue(): String {
		val email = analyticsState.getCurrentUserId()
		return analyticsState.buildPlaceholderEmail(email)
	}

	companion object {
		/**
		 * Shared by isSubscribed, signUpNewsletter and unsubscribe; renaming it makes stored
		 * answers unreadable.
		 */
		private const val NEWSLETTER_SIGNUP_DONE = "newsletter signup done"
	}

	/**
	 * Sent through event alongside the uiState changes.
	 */
	sealed class SignUpState {
		data object Loading : SignUpState()
		data object Success : SignUpState()
		data object EmailInvalid : SignUpState()
		data object Error : SignUpState()
		data object CloseKeyboard : SignUpState()
	}
}
