/*
 * Calls the meal planner subscription endpoints through a Ktor client resolved from Koin on each
 * call, and keeps a local subscribed flag. setMealPlannerSubscribed sends a PATCH and records true
 * only on 200 OK, false otherwise. getMealPlannerSubscribed sends a GET and returns the parsed
 * flag without changing local state. The flag lives in a MutableStateFlow, exposed read-only as a
 * StateFlow and as an eagerly started SharedFlow. clearSubscribed and setSubscribed write the flag
 * directly, with no request.
 */
package com.zalravia.network.webservice.mealplanner.subscription

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalravia.network.webservice.mealplanner.main.data.SubscribedResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import unnamed.UserDatabaseProvider
import unnamed.WebserviceSubscription

class WebserviceMealPlannerSubscriptionImpl(
    private val userDatabase: UserDatabaseProvider
) : WebserviceSubscription,
    KoinComponent {

    /**
     * Starts false, so collectors see false until some call writes it.
     */
    private val mutableSubscribedState = MutableStateFlow(false)
    private val subscribedState: StateFlow<Boolean> = mutableSubscribedState

    override suspend fun setMealPlannerSubscribed(): Boolean {
        try {
            val client = createHttpClient()
            val response: HttpResponse = client.patch {
                url("/subscriptions/mealplanner")
            }
            if(response.status== HttpStatusCode.OK){
                mutableSubscribedState.emit(true)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached on any non-OK status or exception, so a failed request also resets an earlier
        // true to false.
        mutableSubscribedState.emit(false)
        return false
    }

    override fun getSubscribedState(): StateFlow<Boolean> {
        return subscribedState
    }

    override suspend fun getMealPlannerSubscribed(): Boolean? {
        try {
            val client = createHttpClient()
            val response: HttpResponse = client.get {
                url("/accounts/me/subscriptions/mealplanner")
            }
            val responseString = response.bodyAsText()
            val type: Type = object : TypeToken<SubscribedResponse>() {}.type
            // Parsing runs before the status check, so an error body that is not valid JSON throws
            // and the method returns null.
            val subscribedResponse: SubscribedResponse = Gson().fromJson(responseString, type)
            if(response.status== HttpStatusCode.OK){
                return subscribedResponse.isSubscribed
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null means the state is unknown, which is distinct from a confirmed false.
        return null
    }

    /**
     * With replay 0, a new subscriber gets only later changes, not the current value. Because
     * StateFlow skips repeated equal values, emitting the same value twice reaches it once.
     */
    private val sharedSubscribed = subscribedState.shareIn(
        CoroutineScope(Dispatchers.Default),
        SharingStarted.Eagerly,
        0
    )

    override fun getSharedSubscribed(): SharedFlow<Boolean> {
        return sharedSubscribed
    }

    private fun createHttpClient(): HttpClient {
        // Passes the value from userDatabase.get() as the Koin parameter used to build the client.
        return get { parametersOf(userDatabase.get()) }
    }

    override suspend fun clearSubscribed() {
        mutableSubscribedState.emit(false)
    }

    override suspend fun setSubscribed(isSubscribed: Boolean) {
        mutableSubscribedState.emit(isSubscribed)
    }
}
