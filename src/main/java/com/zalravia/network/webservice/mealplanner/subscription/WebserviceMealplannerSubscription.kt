/*
 * Tracks whether the user holds the meal planner subscription and publishes it as a boolean state
 * flow. updateMealPlannerSubscribed opens the default Realm and reads UserSettings. For a
 * logged-in user it asks the server and stores the answer in those settings; otherwise it uses
 * false. setMealPlannerSubscribed posts a subscribe request and reports the result through an
 * optional callback. Every path ends by emitting into the single MutableStateFlow behind both
 * public flows.
 */
package com.zalravia.network.webservice.mealplanner.subscription

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalravia.core.data.model.UserSettings
import com.zalravia.network.webservice.mealplanner.main.data.SubscribedResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import io.realm.Realm
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import unnamed.SetSubscribedCallback
import unnamed.im3
import unnamed.pq3
import unnamed.vg0

class WebserviceMealplannerSubscription(
    private val httpClient: HttpClient,
) {
    private val subscribedMutable: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    val subscribedFlow: pq3<Boolean> = subscribedMutable
    val subscribedStateIn: StateFlow<Boolean> =
        subscribedFlow.stateIn(CoroutineScope(vg0.c()), im3.a.c(), false)

    companion object

    private suspend fun getMealPlannerSubscribed(
        realm: Realm,
        user: UserSettings,
    ): Boolean {
        try {
            val gson = Gson()
            val response: HttpResponse = httpClient.get("/accounts/me/subscriptions/mealplanner")
            val body = response.bodyAsText()

            // The body is parsed before the status is checked, so a body that cannot be parsed
            // jumps to the catch and the stored value is used.
            val subscribedResponse =
                gson.fromJson<SubscribedResponse>(body, object : TypeToken<SubscribedResponse>() {}.type)
            if (response.status == HttpStatusCode.OK) {
                realm.y1 {
                    user.mealPlannerSubscribed = subscribedResponse.isSubscribed
                }
                return subscribedResponse.isSubscribed
            }
        } catch (e: Exception) {
            // fall back to the locally stored value
        }
        // Reached on any non-200 status or exception, for example a network error, so callers get
        // the last persisted flag instead of a failure.
        return user.mealPlannerSubscribed
    }

    suspend fun syncSubscribed() {
        updateMealPlannerSubscribed()
    }

    suspend fun resetSubscribed() {
        subscribedMutable.emit(false)
    }

    suspend fun setMealPlannerSubscribed(callback: SetSubscribedCallback? = null): Boolean {
        try {
            val response: HttpResponse = httpClient.post("/subscriptions/mealplanner")
            if (response.status == HttpStatusCode.OK) {
                callback?.onSuccess()
                subscribedMutable.emit(true)
                return true
            }
            // A non-200 reply passes its status to the callback, while an exception calls
            // onFailure with no status.
            callback?.onFailure(response.status)
        } catch (e: Exception) {
            callback?.onFailure()
        }
        // Any failure sets the flow to false, even if it was true before.
        subscribedMutable.emit(false)
        return false
    }

    suspend fun updateMealPlannerSubscribed() {
        // use closes the Realm after the emit, so the realm passed to getMealPlannerSubscribed
        // must not be kept.
        Realm.getDefaultInstance().use { realm ->
            val userSettings = UserSettings.getUserSettings(realm)
            val subscribed = if (userSettings.isLoggedIn) {
                getMealPlannerSubscribed(realm, userSettings)
            } else {
                // A logged-out user never contacts the server and always reads as unsubscribed.
                false
            }
            subscribedMutable.emit(subscribed)
        }
    }
}
