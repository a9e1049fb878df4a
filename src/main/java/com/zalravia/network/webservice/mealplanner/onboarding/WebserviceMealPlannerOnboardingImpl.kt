/*
 * Performs the meal planner onboarding web calls: a newsletter sign-up POST and a questionnaire
 * configuration GET. Each call switches to Dispatchers.IO and obtains its HttpClient from Koin,
 * parameterised with userDatabase.get(). A successful configuration response is parsed with Gson
 * through the type token, and each view is converted with toRealmObject. Any exception is printed
 * and turned into a fallback result, false or an empty list.
 */
package com.zalravia.network.webservice.mealplanner.onboarding

import com.google.gson.Gson
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.network.webservice.account.model.NewsletterSignUpRequest
import com.zalravia.network.webservice.mealplanner.onboarding.data.MealPlannerOnboardingConfigurationResponse
import com.zalravia.network.webservice.mealplanner.onboarding.data.toRealmObject

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

import unnamed.UserDatabaseProvider
import unnamed.WebserviceMealPlannerOnboarding

internal class WebserviceMealPlannerOnboardingImpl(
    private val userDatabase: UserDatabaseProvider,
) : WebserviceMealPlannerOnboarding, KoinComponent {

    // Resolved from Koin on every access, parameterised with the current user database
    private val httpClient: HttpClient
        get() = get {
            parametersOf(
                userDatabase
                    .get()
            )
        }

    override suspend fun subscribeNewsletter(
        email: String,
        firstName: String,
        lastName: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val response = httpClient.post("/newsletter") {
                    setBody(
                        NewsletterSignUpRequest(
                            email,
                            firstName,
                            lastName
                        )
                    )
                    // Marks the request body as JSON.
                    contentType(ContentType.Application.Json)
                }
                // Only exactly 200 counts as success, so a 201 or 204 also returns false.
                return@withContext (response.status == HttpStatusCode.OK)
            } catch (e: Exception) {
                e.printStackTrace()
                // Callers cannot tell a thrown failure apart from a non-200 reply.
                return@withContext false
            }
        }
    }

    override suspend fun fetchConfigurations(): List<MealplannerQuestionnaireViewConfiguration> {
        return withContext(Dispatchers.IO) {
            try {
                val response = httpClient.get("/questionnaireConfig")
                // The TypeToken subclass keeps the generic type at runtime so Gson can rebuild the
                // response type.
                val type =
                    MealPlannerOnboardingConfigurationTypeToken().type
                // The body is parsed before the status is checked. An error reply with a body that
                // is not JSON throws here and ends in the catch block.
                val onboardingConfiguration: MealPlannerOnboardingConfigurationResponse =
                    Gson().fromJson(response.bodyAsText(), type)

                if (response.status == HttpStatusCode.OK) {
                    return@withContext onboardingConfiguration.views.map {
                        it.toRealmObject()
                    }
                } else {
                    return@withContext emptyList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Returns the same empty list as a non-200 reply, so callers cannot tell a failure
                // from a configuration that has no views.
                return@withContext emptyList()
            }
        }
    }
}
