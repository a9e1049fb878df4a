package com.zalravia.core.config

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.zalravia.core.R
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow

class RemoteConfig() {

    private val mutableState: MutableStateFlow<FetchState> = MutableStateFlow(FetchState.Loading)

    /*
    Exposed read-only as StateFlow.
     */
    val state: StateFlow<FetchState> = mutableState

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    /**
     * Fetches the remote config and activates the fetched values with a single call.
     *
     * The result is published to [state] and, if given, sent to [scope].
     */
    fun fetch(scope: ProducerScope<FetchState>? = null) {
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            onFetchComplete(task, scope)
        }
    }
    private fun onFetchComplete(task: Task<Boolean>, scope: ProducerScope<FetchState>?) {
        // A successful fetchAndActivate whose result is false, meaning nothing new was activated,
        // still counts as Completed.
        when (task.isSuccessful) {
            true -> {
                mutableState.value = FetchState.Completed
                // trySend does not suspend, so it can run inside the Task listener. If the channel
                // is already closed the value is dropped, but state is still updated.
                scope?.trySend(FetchState.Completed)
            }
            else -> {
                mutableState.value = FetchState.Error
                scope?.trySend(FetchState.Error)
            }
        }
    }

    fun fetchAsFlow() = channelFlow {
        fetch(this)
        // Keeps the channel open after the result is sent, so this flow never completes by itself
        // and the collector must cancel it.
        awaitClose { }
    }

    fun cancel() {
        // Only changes state. A fetch still in flight is not stopped and later overwrites this
        // with Completed or Error.
        mutableState.value = FetchState.Cancelled
    }

    sealed class FetchState {
        data object Loading : FetchState()
        data object Cancelled : FetchState()
        data object Error : FetchState()
        data object Completed : FetchState()
    }

    companion object {

        /**
         * Handles the completion of setting default values for the remote config.
         * @param task The task representing the result of setting default values for the remote config.
         */
        private fun onDefaultsSet(task: Task<Void>) {
        }
    }

    fun setDefaults() {
        val defaultsTask = remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        defaultsTask.addOnCompleteListener { task ->
            onDefaultsSet(task)
        }
    }

    fun getConfigString(key: String?): String? = key?.let { remoteConfig.getString(it) }

    /**
     * A null key gives null, not false. Any value other than "variant" gives false.
     */
    fun getVariantFlag(key: String?): Boolean? = key?.let { remoteConfig.getString(it) == "variant" }

    fun isExclusiveRecipe(): Boolean = remoteConfig.getString("exclusive_recipe") == "variant"

    fun isGuestPassVisible(): Boolean = remoteConfig.getBoolean("guest_pass_visible")

    fun getAppVersions(): String = remoteConfig.getString("app_versions_android")

    fun getChatMeaningfulRequestsLimit(): Long = remoteConfig.getLong("chat_meaningful_requests_limit")

    fun isTrialBenefitsPaywall(): Boolean =
        remoteConfig.getString("trial_benefits_paywall") == "variant"
    fun isPaywallBudget(): Boolean =
        remoteConfig.getString("paywall_budget") == "variant"

    fun isSecondPaywall(): Boolean =
        remoteConfig.getString("second_paywall") == "variant"

    /**
     * Whether a remotely configured paywall is on (tracked with each paywall view): the paywall
     * flags the paywall view models check themselves (isAnyRemoteFlag, isRemoteConfigEnabled).
     */
    val isPaywallRemote: Boolean
        get() = isPaywallBudget() || isSecondPaywall()
}
