/*
 * Sends a bodiless POST to a URL for the Webservice interface and discards the response.
 */
package com.zalravia.network.webservice

import android.webkit.URLUtil
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import unnamed.Webservice

class WebserviceImpl : Webservice {

    override suspend fun callUrl(url: String) {
        // Invalid URLs return silently without any request.
        if (URLUtil.isValidUrl(url))
            try {
                // A new OkHttp client per call; use closes it afterwards, even when the request
                // throws.
                HttpClient(OkHttp).use {
                    val request = HttpRequestBuilder().apply {
                        url(url)
                        method = HttpMethod.Post
                    }
                    val response = HttpStatement(request, it)
                    response.execute()
                }
            } catch (e: Exception) {
                // Failures are only printed, so callers never see an exception.
                e.printStackTrace()
            }
    }
}
