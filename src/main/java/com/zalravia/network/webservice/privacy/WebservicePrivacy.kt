/*
 * Tracks whether the user still has to accept the current legal policy, and exposes the answer as
 * a boolean flow where true means acceptance is needed. updateCurrentVersion fetches the server's
 * policy version into a private field, then calls refreshAcceptanceState. That method decides from
 * Realm user settings for logged-in users, or from the locally stored accepted version for
 * everyone else. setVersionAcceptedLatest records acceptance, through a server PATCH when logged
 * in or in SharedPreferences otherwise, and then clears the flag.
 */
package com.zalravia.network.webservice.privacy

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.data.model.Version
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class WebservicePrivacy(private val preferences: SharedPreferences, private val httpClient: HttpClient, private val analytics: Analytics) {

    /**
     * Starts at 1 until updateCurrentVersion replaces it, and acceptVersion stores whatever value
     * this holds at call time.
     */
    private var legalPolicyVersion = 1
    /**
     * True means the policy still needs acceptance, as emitted by refreshAcceptanceState, and
     * acceptance sets it back to false.
     */
    val acceptedState = MutableStateFlow(false)

    /**
     * Runs on the IO dispatcher. Only an OK response marks confirmedNewestLegalPolicy in Realm,
     * and any exception leaves the settings unchanged.
     */
    suspend fun patchAcceptedVersion() {
        withContext(Dispatchers.IO) {

            try {
                val response = httpClient.request("/accounts/me/legalPolicyVersion") {
                    method = HttpMethod.Patch
                }
                if (response.status == HttpStatusCode.OK) {
                    Realm.getDefaultInstance().use { realm ->
                        UserSettings.getUserSettings(realm).also {
                            realm.executeTransaction { _ ->
                                it.confirmedNewestLegalPolicy = true
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // a failed patch is ignored
            }
        }
    }

    /**
     * Sends analytics first, then writes the current version asynchronously with apply.
     */
    suspend fun acceptVersion(source: String = "onboarding") {
        analytics.trackLegalPolicyAccepted(source, legalPolicyVersion)
        preferences.edit().putInt(ACCEPTED_VERSION_KEY, legalPolicyVersion).apply()
        acceptedState.emit(false)
    }

    /**
     * Picks the server or local path by login state, and both paths end with the flag set to
     * false, whether or not the PATCH succeeded.
     */
    suspend fun setVersionAcceptedLatest() {
        Realm.getDefaultInstance().use {
            // patch on the api, to propagate the state to the server side
            if(UserSettings.getUserSettings(it).isLoggedIn) {
                patchAcceptedVersion()
            } else {
                acceptVersion("updateView")
            }
        }

        acceptedState.emit(false)

    }

    /**
     * Returns true only for an OK response whose body parses. Any other status or any exception
     * returns false and leaves the version untouched.
     */
    suspend fun updateCurrentVersion(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val response = httpClient.request("/legalPolicyVersion") {
                    method = HttpMethod.Get
                }

                if(response.status == HttpStatusCode.OK) {
                    val type = object : TypeToken<Version>() {}.type
                    val gson = Gson()
                    val restoredVersion: Version = gson.fromJson(response.bodyAsText(), type)
                    legalPolicyVersion = restoredVersion.legalPolicyVersion
                    refreshAcceptanceState()
                    true
                } else {
                    false
                }

            } catch (e: Exception) {
                false
            }
        }
    }

    suspend fun refreshAcceptanceState() {
        val isLatestSelectedVersion =  Realm.getDefaultInstance().use { realm ->
            val acceptedVersion = preferences.getInt(ACCEPTED_VERSION_KEY, 1)
            val shouldShowOnboardingForNewVersion =  acceptedVersion == 1
            val showForLocalSettings = !shouldShowOnboardingForNewVersion && acceptedVersion < legalPolicyVersion
            // Logged-in users skip the local value and rely on the server-confirmed flag in Realm.
            if(UserSettings.getUserSettings(realm).isLoggedIn) {
                !UserSettings.getUserSettings(realm).confirmedNewestLegalPolicy
            } else {
                showForLocalSettings
            }
        }
        acceptedState.emit(isLatestSelectedVersion)
    }

    companion object {
        private const val ACCEPTED_VERSION_KEY = "ACCEPTED_VERSION_KEY"
    }
}
