/*
 * Wraps three meal planner onboarding endpoints in suspend functions built on an injected Ktor
 * HttpClient. Each method prepares and executes a request on Dispatchers.Default, reads the body
 * as text and parses it with Gson. It returns the parsed value only when the status is 200 OK.
 * Other statuses and any exception give a fallback instead: an empty list, or -1 for the count.
 */
package com.zalravia.network.webservice.mealplanner.onboarding

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.network.webservice.account.model.UserFoodPreferencesRequest
import com.zalravia.network.webservice.mealplanner.onboarding.data.CountResponse
import com.zalravia.network.webservice.mealplanner.onboarding.data.MealPlannerOnboardingConfigurationResponse
import com.zalravia.network.webservice.mealplanner.onboarding.data.OnboardingRecipeTinder
import com.zalravia.network.webservice.mealplanner.onboarding.data.toRealmObject
import io.ktor.client.HttpClient
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Keeps no state besides the client, so the methods are independent and can be called in any
 * order.
 */
class WebserviceMealplannerOnboarding(
    private val client: HttpClient,
) {
    suspend fun getTinderRecipes(
        userFoodPreferencesTags: List<String>,
    ): List<OnboardingRecipeTinder> =
        withContext(Dispatchers.Default) {
            // Any exception, including a body Gson cannot parse, falls into the catch and yields
            // an empty list rather than propagating.
            return@withContext try {
                val statement = client.prepareRequest {
                    url("/recipes/onboarding")
                    setBody(UserFoodPreferencesRequest(userFoodPreferencesTags))
                    contentType(ContentType.Application.Json)
                    method = HttpMethod.Post
                }
                val serverResponse = statement.execute()
                val gsonBasedResponse = serverResponse.bodyAsText()
                // The TypeToken keeps the generic element type, so Gson builds
                // OnboardingRecipeTinder objects rather than untyped maps.
                val tinderRecipesType = object : TypeToken<List<OnboardingRecipeTinder>>() {}.type
                val tinderRecipesList = Gson().fromJson<List<OnboardingRecipeTinder>>(
                    gsonBasedResponse,
                    tinderRecipesType
                )

                // Parsing already happened above, so a non-OK response whose body is not a recipe
                // list throws and reaches the catch; either way the caller gets an empty list.
                if (serverResponse.status == HttpStatusCode.OK) {
                    tinderRecipesList
                } else emptyList()

            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }

    suspend fun retrieveMealPlannerOnboardingConfiguration(): List<MealplannerQuestionnaireViewConfiguration> =
        withContext(Dispatchers.Default) {
            return@withContext try {
                val statement = client.prepareRequest {
                    url("/questionnaireConfig")
                    method = HttpMethod.Get
                }
                val serverResponse = statement.execute()
                val gsonBasedResponse = serverResponse.bodyAsText()
                val mealPlannerOnboardingConfigurationResponse =
                    Gson().fromJson<MealPlannerOnboardingConfigurationResponse>(
                        gsonBasedResponse,
                        object : TypeToken<MealPlannerOnboardingConfigurationResponse>() {}.type
                    )

                if (serverResponse.status == HttpStatusCode.OK) {
                    // Each view from the response is converted with toRealmObject into the core
                    // questionnaire model that callers receive.
                    mealPlannerOnboardingConfigurationResponse.views.map { it.toRealmObject() }
                } else emptyList()

            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }

    suspend fun retrieveOnboardingConfigurationRecipeCount(
        filters: List<String>,
    ): Int = withContext(Dispatchers.Default) {
        return@withContext try {
            // The filters go out as a bare JSON array of strings, e.g. listOf("vegan", "quick")
            // becomes ["vegan","quick"].
            val requestJson = JSONArray()
            filters.forEach {
                requestJson.put(it)
            }

            val statement = client.prepareRequest {
                url("/questionnaireConfig/recipes/count")
                // TextContent sends the prebuilt JSON string as is, with the JSON content type,
                // rather than serializing an object.
                setBody(TextContent(requestJson.toString(), ContentType.Application.Json))
                method = HttpMethod.Post
            }

            val serverResponse = statement.execute()
            val gsonBasedResponse = serverResponse.bodyAsText()
            val suggestedCount =
                Gson().fromJson<CountResponse>(gsonBasedResponse, object : TypeToken<CountResponse>() {}.type)

            // -1 marks a failed lookup, which keeps it apart from a real count of 0.
            if (serverResponse.status == HttpStatusCode.OK) {
                suggestedCount.count
            } else -1

        } catch (e: Exception) {
            // Exceptions also yield -1, so callers cannot tell a failed request from a bad status.
            e.printStackTrace()
            -1
        }
    }

    companion object
}
