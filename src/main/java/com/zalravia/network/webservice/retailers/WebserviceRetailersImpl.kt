/*
 * Fetches a list of strings from the retailers/onlineOrderingState endpoint using a discovery
 * HttpClient obtained from Koin. A new client is resolved on every call. Callers get null both for
 * a non-OK status and for any thrown exception.
 */
package com.zalravia.network.webservice.retailers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import unnamed.KeyPathProvider
import unnamed.UserDatabaseProvider

class WebserviceRetailersImpl(val userDatabase: UserDatabaseProvider): KeyPathProvider, KoinComponent {

    /**
     * Resolves the client registered under the DISCOVERYCLIENT qualifier, passing the current
     * userDatabase.get() result as its injection parameter.
     */
    private fun createDiscoveryClient(): HttpClient = get(named("DISCOVERYCLIENT")) { parametersOf(userDatabase.get()) }


    override suspend fun loadKeyPaths(): List<String>? =
        try {
            val discoveryClient = createDiscoveryClient()
            val response: HttpResponse =
                discoveryClient.request("retailers/onlineOrderingState") {
                    method = HttpMethod.Get
                }
            when (response.status) {
                HttpStatusCode.OK -> {
                    // The anonymous TypeToken subclass keeps the List<String> generic type, which
                    // Gson needs to parse a JSON array of strings.
                    val sType = object : TypeToken<List<String>>() {}.type
                    val gson = Gson()
                    gson.fromJson(response.bodyAsText(), sType)
                }

                else -> {
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
