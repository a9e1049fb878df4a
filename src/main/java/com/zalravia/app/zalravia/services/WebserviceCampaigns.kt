/*
 * Posts a survey answer to a path built from the survey uid and swallows any exception, so callers
 * never see a failure.
 */
package com.zalravia.app.zalravia.services

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent

import org.json.JSONObject

class WebserviceCampaigns(
    private val client: HttpClient
) {

    suspend fun voteSurvey(uid: String, answer: String) {
        try {
            // The request body is a JSON object with a single "answer" field.
            val requestJson = JSONObject()
            requestJson.put("answer", answer)

            client.post<HttpResponse>("surveys/$uid") {
                body = TextContent(requestJson.toString(), ContentType.Application.Json)
            }
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
