/*
 * Asks a remote mapping service to turn a product search term into a redirect, then wraps the
 * redirect target in an affiliate link. getReweUrl runs on Dispatchers.IO. It POSTs the term as
 * the form field data to api/{language}/mapping through a Koin-provided client, then reads the
 * response's Location header. Outcomes come back as the sealed Result, so no exception escapes to
 * callers.
 */
package com.zalravia.network.webservice.rewe

import io.ktor.client.HttpClient
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.util.filter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import unnamed.UserDatabaseProvider

internal class WebserviceRewe(val userDatabase: UserDatabaseProvider): KoinComponent {

    /**
     * A fresh client is resolved from Koin per request, parameterised with the current
     * userDatabase.get() value.
     */
    private fun createReweClient(): HttpClient = get(named("REWECLIENT")) { parametersOf(userDatabase.get()) }


    internal sealed class Result {

        data class Error(val error: String): Result()
        data class Success(val url: String): Result()
    }

    suspend fun getReweUrl(productSearchTerm: String, language:String, partnerId:String, subject:String): Result {
        return withContext(Dispatchers.IO){
            try {
                val reweClient = createReweClient()
                val response:HttpResponse = reweClient.request("api/$language/mapping") {
                    setBody(FormDataContent(Parameters.build { append("data", productSearchTerm) }))
                    contentType(ContentType.Application.FormUrlEncoded)
                    method = HttpMethod.Post
                }
                // location
                val location = response.headers.filter {key, _ -> key.equals("location", true) }.entries().firstOrNull()?.value?.lastOrNull()
                if (location!=null) {
                    // The location goes into the ued parameter, and partnerId and subject fill
                    // pref1 and clickref2.
                    Result.Success("https://www.awin1.com/cread.php?awinmid=AWIN_MERCHANT_ID&awinaffid=AWIN_AFFILIATE_ID&pref1=$partnerId&clickref2=$subject&ued=$location")
                } else {
                    // For example, status 500 with body oops gives the error text 500/oops.
                    Result.Error("${response.status.value}/${response.bodyAsText()}")
                }
            } catch (e: Exception) {
                // A failure in the request or in reading the body also ends here; a null message
                // falls back to an empty string.
                Result.Error(e.message ?: "")
            }
        }
    }
}
