/*
 * Sends a survey vote as a JSON POST, wrapping the answer id in AnswerRequest; voteSurvey returns
 * normally whether the request succeeds or throws.
 */
package com.zalravia.network.webservice.campaign

import com.zalravia.network.webservice.campaign.model.AnswerRequest

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

import unnamed.UserDatabaseProvider

class WebserviceCampaigns(private val userDatabase: UserDatabaseProvider) : KoinComponent {

    /**
     * Not cached: every read asks Koin again, passing the current userDatabase.get() as the
     * parameter.
     */
    private val httpClient: HttpClient
        get() = get { parametersOf(userDatabase.get()) }

    suspend fun voteSurvey(surveyId: String, answerId: String) {
        try {
            val bodyObj = AnswerRequest(
                answer = answerId,
            )
            // E.g. surveyId "42" gives the relative path surveys/42.
            val url = "surveys/$surveyId"
            httpClient.post(urlString = url) {
                setBody(bodyObj)
                contentType(ContentType.Application.Json)
            }
        } catch (e: Exception) {
            // errors are ignored
        }
    }
}
