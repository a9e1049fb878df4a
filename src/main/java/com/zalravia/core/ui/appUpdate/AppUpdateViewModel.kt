/*
 * Decides whether to prompt for an app update from a remote version list. On creation it collects
 * the remote config fetch state: a cancelled fetch is flagged as requested and fetched again,
 * completion runs evaluateUpdate, and completion or error is tracked only when flagged, after
 * which collection stops. evaluateUpdate stores its outcome in lastResult and emits Done or
 * RequestUpdate.
 */
package com.zalravia.core.ui.appUpdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zalravia.core.config.RemoteConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.CurrentAppVersion
import unnamed.MutableEventFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * A later version at this priority with no isImmediateForVersion makes the update mandatory.
 */
const val PRIORITY_MAX = 5

class AppUpdateViewModel(private val remoteConfig: RemoteConfig,
                         private val tracking: AnalyticsTracker) : ViewModel() {

    sealed class UpdateState {
        data object Done : UpdateState()

        data object RequestUpdate : UpdateState()

        data object Started : UpdateState()

        data object UpdateReady : UpdateState()
    }

    var lastResult: Int? = null
    /**
     * Set only on a cancelled fetch, so trackUpdate reports results only for fetches restarted
     * here.
     */
    private var updateRequested = false
    private var updateJob: Job? = null
    private val mutableState = MutableEventFlow<UpdateState>()
    val state: LiveData<UpdateState> = mutableState
    init {
        viewModelScope.launch {
            // Stored so the Completed and Error branches can cancel it, ending collection after
            // the first final state.
            updateJob = launch {
                remoteConfig.state.collectLatest {
                    when (it) {
                        RemoteConfig.FetchState.Loading -> {
                        }
                        RemoteConfig.FetchState.Cancelled -> {
                            updateRequested = true
                            remoteConfig.fetch()
                        }
                        RemoteConfig.FetchState.Completed -> {
                            evaluateUpdate()
                            trackUpdate(true)
                            updateJob?.cancel()
                        }
                        RemoteConfig.FetchState.Error -> {
                            trackUpdate(false)
                            updateJob?.cancel()
                        }
                    }
                }
            }
        }
    }

    /**
     * With app code 10, offset 3 and later versions 11 and 12 at priority 0 with no immediate
     * target, no rule matches and two is below three, so the result is 0; a third later version
     * makes it 1.
     */
    fun evaluateUpdate(appVersionCode: Int = CurrentAppVersion.value) {
        val appVersions = parseVersions(remoteConfig.getAppVersions())
        val laterVersions = appVersions?.versions?.filter {
            it.code > appVersionCode
        }
        val result = if (appVersions == null || laterVersions.isNullOrEmpty()){
            null //No update available
        } else {
            if (laterVersions.any { it.isImmediateForVersion == appVersionCode } ||
                laterVersions.any { it.priority == PRIORITY_MAX && it.isImmediateForVersion == null } ||
                laterVersions.size >= appVersions.offset) {
                1 //Update mandatory
            } else {0} //Update optional
        }
        lastResult = result
        mutableState.setValue(if (result == null) UpdateState.Done else UpdateState.RequestUpdate)
    }

    /**
     * Gson returns null for a null string, which evaluateUpdate treats as no update.
     */
    internal fun parseVersions(json: String?) : AppVersions? =
            Gson().fromJson(json, AppVersions::class.java)


    private fun trackUpdate(success: Boolean) {
        if (updateRequested) {
            tracking.trackRequestResult(success, false)
        }
    }

    internal fun emitState(state: UpdateState) {
        mutableState.setValue(state)
    }
}
