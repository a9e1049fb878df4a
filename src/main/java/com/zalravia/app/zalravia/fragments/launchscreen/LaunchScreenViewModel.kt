/*
 * Decides where the app goes at launch and reports the choice as LaunchScreenState events. On
 * creation it resets the shared preference store and waits up to 3000 ms for the first remote
 * config fetch state, tracking whether the fetch completed. It then picks a route: a deferred
 * login deep link comes first, then the onboarding-finished flag, then whether recipes are stored.
 * Events pass through a buffered channel exposed as eventFlow. When no recipes exist, the dailies
 * reset, the download and the cleanup each run in their own coroutine, so they have no fixed order
 * among them.
 */
package com.zalravia.app.zalravia.fragments.launchscreen

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.helper.DeepLinkAction
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.DeepLinkRepository
import unnamed.KptnSharedPreferences
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository

class LaunchScreenViewModel(
    private val sharedPreferences: SharedPreferences,
    private val kptnSharedPreferences: KptnSharedPreferences,
    private val accountRepository: AccountRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val recipeRepository: RecipeRepository,
    private val remoteConfig: RemoteConfig,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * The buffer keeps events sent before the UI starts collecting, and receiveAsFlow hands each
     * event to a single collector once.
     */
    private val events = Channel<LaunchScreenState>(Channel.BUFFERED)

    val eventFlow: Flow<LaunchScreenState> = events.receiveAsFlow()

    init {
        viewModelScope.launch {
            kptnSharedPreferences.reset()

            try {
                // continueWithAppStart only launches a coroutine in viewModelScope and returns, so
                // the timeout bounds the config wait but not the start-up work.
                withTimeout(REMOTE_CONFIG_TIMEOUT) {
                    remoteConfig.fetchAsFlow()
                        .first()
                        .let {
                            // Only the first emitted state counts, and it is reported as
                            // successful only when it equals Completed.
                            tracking.trackRequestResult(it == RemoteConfig.FetchState.Completed, true)
                        }

                    continueWithAppStart()
                }
            } catch (e: TimeoutCancellationException) {
                // The remote config took too long: stop waiting and start the app anyway
                remoteConfig.cancel()
                continueWithAppStart()
            }
        }
    }

    private fun resetCurrentDailies() {
        viewModelScope.launch {
            recipeRepository.resetCurrentDailies()
        }
    }

    private fun continueWithAppStart() {
        viewModelScope.launch {
            // A null payload is not a login link, so the onboarding flag decides the route.
            val deferredPayload = deepLinkRepository.getDeferredPayload()
            val onboardingFinished = sharedPreferences.getBoolean(ONBOARDING_FINISHED, false)

            // The payload is cleared after the sync, so the login redirect happens once and not on
            // later launches.
            if (deferredPayload?.value == DeepLinkAction.OPEN_LOGIN.value) {
                accountRepository.syncAccount()
                deepLinkRepository.clearDeferredPayload()
                events.send(LaunchScreenState.ShowLogin)
            } else if (onboardingFinished) {
                // Logged-out users get an account sync, and logged-in users get a subscription
                // refresh instead.
                if (!userRepository.isLoggedIn()) {
                    accountRepository.syncAccount()
                } else {
                    subscriptionRepository.refreshSubscription()
                }

                // For example, with onboarding finished and no stored recipes, the UI receives
                // ShowLoading, then ShowFlipper once the download returns.
                if (recipeRepository.hasRecipes()) {
                    events.send(LaunchScreenState.ShowFlipper)
                } else {
                    resetCurrentDailies()
                    downloadRecipes()
                    deleteUnusedRecipes()
                }
            } else {
                accountRepository.syncAccount()
                events.send(LaunchScreenState.ShowOnboarding)
            }
        }
    }

    private fun deleteUnusedRecipes() {
        viewModelScope.launch {
            recipeRepository.deleteUnusedRecipes()
        }
    }

    /**
     * ShowFlipper is sent only after downloadRecipes returns, so the loading state lasts for the
     * whole download.
     */
    fun downloadRecipes() {
        viewModelScope.launch {
            events.send(LaunchScreenState.ShowLoading)
            recipeRepository.downloadRecipes()
            events.send(LaunchScreenState.ShowFlipper)
        }
    }

    companion object {
        /**
         * When the key is missing, the default is false, so the user is sent to onboarding.
         */
        private const val ONBOARDING_FINISHED = "ONBOARDING_FINISHED"
        /**
         * The value is in milliseconds, as withTimeout expects.
         */
        private const val REMOTE_CONFIG_TIMEOUT = 3000L
    }
}
