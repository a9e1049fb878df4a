/*
 * Checks and sets the meal planner subscription over HTTP and keeps the result in an in-memory
 * subscribed state, which callers read through subscribedFlow and sharedSubscribed.
 * refreshSubscribed and updateMealPlannerSubscribed read the user settings, ask the server only
 * for logged-in users, and store the answer in both the settings and the state.
 * setMealPlannerSubscribed posts a subscription and reports the outcome to the callback registered
 * with setCallback.
 */
package com.zalravia.network.webservice.mealplannersubscription

import com.zalravia.core.data.model.UserSettings
import com.zalravia.network.webservice.mealplanner.data.SubscribedResponse

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText

import unnamed.b63
import unnamed.d23
import unnamed.g63
import unnamed.i63
import unnamed.j63
import unnamed.k02
import unnamed.m31
import io.ktor.client.statement.HttpResponse
import unnamed.p23
import unnamed.q11
import io.ktor.http.HttpStatusCode
import unnamed.t53
import unnamed.y53

class WebserviceMealplannerSubscription(private val httpClient: HttpClient) {
    /**
     * Starts false, so readers see not subscribed until a refresh or a successful post changes it.
     */
    private val subscribedState: y53<Boolean> = j63.a(false)

    private var callback: SubscriptionCallback? = null

    private class SetSubscribedTask(
        private val settings: UserSettings,
        private val response: SubscribedResponse
    ) : k02.b {
        override fun execute(realm: k02) {
            // Runs only after an OK response, when getMealPlannerSubscribed passes this task to
            // realm.W0.
            settings.mealPlannerSubscribed = response.isSubscribed()
        }
    }

    private class SubscribedResponseTypeToken : m31<SubscribedResponse>()

    val subscribedFlow: i63<Boolean> = subscribedState
    val sharedSubscribed: b63<Boolean> = t53.u(subscribedFlow, d23.a(p23.c()), g63.a.c(), 0)

    suspend fun refreshSubscribed() {
        updateMealPlannerSubscribed()
    }

    suspend fun resetSubscribed() {
        subscribedState.c(false)
    }

    interface SubscriptionCallback {

        fun onSuccess()

        fun onError(error: HttpStatusCode? = null)
    }

    suspend fun getMealPlannerSubscribed(realm: k02, settings: UserSettings): Boolean {
        try {
            val resp = httpClient.get("/accounts/me/subscriptions/mealplanner")
            val type = SubscribedResponseTypeToken().e()
            val json = q11()
            val data = resp.bodyAsText()
            // The body is parsed before the status is checked, so a body that fails to parse
            // throws and lands in the catch.
            val response = json.l<SubscribedResponse>(data, type)
            if (resp.status == HttpStatusCode.OK) {
                realm.W0(SetSubscribedTask(settings, response))
                return response.isSubscribed()
            }
        } catch (e: Exception) {
        }
        // Falls back to the locally stored value when the request fails or is not OK
        return if (settings.mealPlannerSubscribed) {
            true
        } else {
            settings.mealPlannerSubscribed

        }
    }

    suspend fun setMealPlannerSubscribed(): Boolean {
        try {
            val response = httpClient.post("/subscriptions/mealplanner")
            // Any status other than OK counts as failure, and the callback receives that status.
            if (response.status != HttpStatusCode.OK) {
                callback?.onError(response.status)
            } else {
                callback?.onSuccess()
                subscribedState.c(true)
                return true
            }
        } catch (e: Exception) {
            // An exception reports onError with no status code.
            callback?.onError(null)
        }
        // Both failure paths reach here, so a failed post clears the state even if it was true
        // before.
        subscribedState.c(false)
        return false
    }

    fun setCallback(callback: SubscriptionCallback) {
        // Only one callback is kept; each call replaces the previous one.
        this.callback = callback
    }

    suspend fun updateMealPlannerSubscribed() {
        val realm = k02.b1()
        realm.use {
            val settings: UserSettings = UserSettings.getUserSettings(realm)
            // Logged-out users skip the request and the state is forced to false.
            if (settings.isLoggedIn()) {
                subscribedState.c(getMealPlannerSubscribed(realm, settings))
            } else {
                subscribedState.c(false)
            }
        }
    }
}
