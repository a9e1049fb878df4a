/*
 * Posts an offer id as form data to a status-specific mapping endpoint and turns the Location
 * header of the response into a tracking link. The request runs on the IO dispatcher, and
 * exceptions are returned as an Error result instead of being thrown.
 */
package com.zalravia.app.zalravia.services

import io.ktor.client.HttpClient
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.client.statement.request
import io.ktor.http.Parameters
import io.ktor.util.filter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebserviceRewe(private val httpClient: HttpClient) {
    suspend fun getReweUrl(
        offerId: String,
        status: String,
        pref1: String,
        clickref2: String
    ): ReweUrlResult {
        return withContext(Dispatchers.IO) {
            try {
                // The status value becomes a path segment, so status "live" posts to
                // api/live/mapping.
                val response = httpClient.post<HttpResponse>("api/$status/mapping") {
                    body = FormDataContent(Parameters.build {
                        append(
                            "data",
                            offerId
                        )
                    })
                }
                // The shop URL is taken from the Location header; without it the response body is reported as the error
                val url = response.headers.filter { key, _ -> key.equals("location", true) }.entries().firstOrNull()?.value?.firstOrNull()
                // The header value is appended without encoding as the ued parameter, after pref1
                // and clickref2.
                return@withContext url?.let { ReweUrlResult.Success("https://www.awin1.com/cread.php?awinmid=11652&awinaffid=YOUR_AWIN_AFFILIATE_ID&pref1=$pref1&clickref2=$clickref2&ued=$it") }
                    ?: ReweUrlResult.Error("${response.request.url}/${response.readText()}")
            } catch (e: Exception) {
                // An exception with no message gives an Error with an empty string.
                return@withContext ReweUrlResult.Error(e.message ?: "")
            }
        }
    }

    /**
     * Error holds either the request URL joined to the response body with a slash, or an exception
     * message.
     */
    sealed class ReweUrlResult {
        data class Success(val url: String) : ReweUrlResult()
        data class Error(val error: String) : ReweUrlResult()
    }
}
