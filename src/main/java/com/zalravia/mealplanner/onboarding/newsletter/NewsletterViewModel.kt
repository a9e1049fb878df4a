/*
 * Holds the newsletter state and actions for onboarding: it validates email addresses, subscribes
 * through UserRepository, and reports results as one-off UiEvents. Subscription status is kept in
 * two places, the repository's user and the "newsletter signup done" preference. Reads prefer the
 * preference, and every successful change writes both. Navigation goes through
 * NavigationController to the finish screen, and subscription toggles are also sent to analytics.
 */
package com.zalravia.mealplanner.onboarding.newsletter

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.R.id
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.User
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.EventLiveData

class NewsletterViewModel(
    private val userRepository: UserRepository,
    private val navigationController: NavigationController,
    private val sharedPreferences: SharedPreferences,
    private val analytics: Analytics,
) : ViewModel() {

    companion object

    /**
     * The first access blocks the calling thread until the repository returns. The user is only
     * read when the preference flag has never been written.
     */
    val user: User by lazy { runBlocking { userRepository.getUser() } }

    /**
     * The mutable event source stays private, and observers get only the read-only LiveData view.
     */
    private val uiEvents = EventLiveData<UiEvent>()
    val liveUiEvents: LiveData<UiEvent> = uiEvents

    sealed class UiEvent {
        data object EmailInvalid : UiEvent()
        data object Success : UiEvent()
        data object Error : UiEvent()
        data object CloseKeyboard : UiEvent()
    }

    fun navigateToFinish() {
        navigationController.navigate(id.mealPlannerOboardingFinishFragment)
    }

    fun isValidEmail(email: String): Boolean {
        return Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}").matches(email)
    }

    fun isNewsletterSubscribed(): Boolean {
        // The local flag, once written, holds the latest change made after the user was cached.
        return if (sharedPreferences.contains("newsletter signup done")) {
            sharedPreferences.getBoolean("newsletter signup done", false)
        } else {
            // This is the fallback when no local choice has ever been saved.
            user.subscribedEmail
        }
    }

    fun changeNewsletterSubscription(subscribed: Boolean) {
        // The repository update runs asynchronously. The preference and analytics calls below
        // happen right away, whatever that update's outcome.
        viewModelScope.launch {
            userRepository.updateNewsletterSubscription(subscribed)
        }
        sharedPreferences.edit {
            putBoolean("newsletter signup done", subscribed)
        }
        if (subscribed) {
            analytics.trackNewsletterSubscribe("CheckBox Profile")
        } else {
            analytics.trackNewsletterUnsubscribe("CheckBox Profile")
        }
    }

    fun signUpNewsletter(email: String, lang: String) {
        if (!isValidEmail(email)) {
            uiEvents.emit(UiEvent.EmailInvalid)
            return
        }
        viewModelScope.launch {
            // On failure, neither the repository nor the preference is changed, so
            // isNewsletterSubscribed keeps its previous answer.
            val success = userRepository.subscribeNewsletter(email, lang, userRepository.getUserId())
            if (success) {
                userRepository.updateNewsletterSubscription(true)
                sharedPreferences.edit { putBoolean("newsletter signup done", true) }
                uiEvents.emit(UiEvent.Success)
            } else {
                uiEvents.emit(UiEvent.Error)
            }
        }
    }
}
