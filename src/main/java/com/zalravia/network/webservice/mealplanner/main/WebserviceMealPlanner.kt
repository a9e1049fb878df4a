/*
 * Calls the meal-planner HTTP endpoints: recommended recipes, the user's mealplan days, mealplan
 * templates and themes. Each request gets an HttpClient from Koin, passing the current
 * `userDatabase.get()` value as a parameter, and most failures are caught and become null, false,
 * an empty string or an empty list. Reading and posting mealplan days returns early when
 * `subscriptionRepository.hasMealplanner()` is false, and the theme calls pick a preview path
 * instead. Full recipe details are not returned directly but published through the `recipes`
 * StateFlow, where a generation counter lets only the latest request write.
 */
package com.zalravia.network.webservice.mealplanner.main

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalravia.core.data.model.MealplannerTheme
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.extension.launchGlobalScopeIODispatcher
import com.zalravia.core.webservice.RecipeWebservice
import com.zalravia.network.webservice.mealplanner.main.data.GetMealplanTemplatesIdResponse
import com.zalravia.network.webservice.mealplanner.main.data.MealPlannerDaysResponse
import com.zalravia.network.webservice.mealplanner.main.data.MealPlannerRecipesResponse
import com.zalravia.network.webservice.mealplanner.main.data.getMealPlannerRequest
import com.zalravia.network.webservice.mealplanner.main.data.getMealplannerTemplateRequest
import com.zalravia.network.webservice.mealplanner.main.template.GetMealplanTemplateResponse
import com.zalravia.network.webservice.recipes.data.RecipeResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import unnamed.RecipeResult
import unnamed.SubscriptionRepository
import unnamed.UserDatabaseProvider

class WebserviceMealPlanner(
    private val subscriptionRepository: SubscriptionRepository,
    private val userDatabase: UserDatabaseProvider,
    private val webserviceRecipe: RecipeWebservice,
) : KoinComponent {
    /**
     * Gson needs these TypeToken subclasses to keep the generic response types at runtime, because
     * type erasure would otherwise hide them.
     */
    private class RecipesResponseType : TypeToken<MealPlannerRecipesResponse?>()
    private class DaysResponseType : TypeToken<MealPlannerDaysResponse?>()

    /**
     * Null means no recipes are loaded yet, or the last load failed or was cleared.
     */
    private val mutableRecipes = MutableStateFlow<List<Recipe>?>(null)
    val recipes: StateFlow<List<Recipe>?> = mutableRecipes

    /**
     * Guards `recipesGeneration` so that incrementing it and checking it against a result happen
     * atomically.
     */
    private val recipesLock = Any()
    private var recipesGeneration = 0

    /**
     * The write is dropped if a newer `getFullRecipesAsync` call has taken a higher generation
     * since this one started.
     */
    private fun setRecipesIfCurrent(generation: Int, value: List<Recipe>?) {
        synchronized(recipesLock) {
            if (generation == recipesGeneration) mutableRecipes.value = value
        }
    }

    /**
     * Fetches `count` recommended recipes and parses the raw text with the recipe webservice's
     * Gson. The `diet` query parameter is added only when it is non-null. Any exception, including
     * a parse failure, gives null.
     */
    suspend fun buildNewRecipe(
        count: Int,
        fromFav: Boolean = false,
        diet: String? = null
    ): MealPlannerRecipesResponse? {
        return try {
            createNewApiClient()
                .get("/recipes/recommendations?count=$count&fromFavorites=$fromFav") {
                    diet?.let { parameter("diet", it) }
                }
                .bodyAsText()
                .let { response ->
                    webserviceRecipe.getGson().fromJson<MealPlannerRecipesResponse?>(
                        response,
                        RecipesResponseType().type
                    )
                }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun createHttpClient(): HttpClient {
        // Koin resolves the unqualified HttpClient definition, passing the user database value as
        // its parameter.
        return get { parametersOf(userDatabase.get()) }
    }

    fun createNewApiClient(): HttpClient {
        // The same lookup as `createHttpClient`, but for the definition registered under the
        // "NEWAPICLIENT" qualifier.
        return get(named("NEWAPICLIENT")) { parametersOf(userDatabase.get()) }
    }

    suspend fun getFullRecipesAsync(ids: List<String>): Unit = withContext(Dispatchers.IO) {
        // Each call takes a new generation, so a slower earlier call cannot overwrite a later
        // result. For example, if call A gets 1 and call B gets 2, A's recipes arriving after B
        // are ignored because 1 != 2.
        val generation = synchronized(recipesLock) { ++recipesGeneration }
        launchGlobalScopeIODispatcher {
            // Clears the flow first, so observers see null while loading. With an empty `ids`, the
            // flow simply stays null.
            setRecipesIfCurrent(generation, null)
            launch(Dispatchers.IO) {
                if (ids.isEmpty()) {
                    return@launch
                } else {
                    val totalResults = webserviceRecipe.getRecipes(ids, hasIngredients = true)
                    // Any non-Success result leaves null, just as failure does.
                    when (totalResults) {
                        is RecipeResult.Success -> setRecipesIfCurrent(generation, totalResults.recipes)
                        else -> setRecipesIfCurrent(generation, null)
                    }
                }
            }
        }
    }

    suspend fun getMealPlannerEntries(
        startDate: String,
        endDate: String
    ): MealPlannerDaysResponse? {
        // Non-subscribers get null without a network call, the same value as on failure, so
        // callers cannot tell the two apart.
        if (subscriptionRepository.hasMealplanner().not()) return null
        return try {
            createNewApiClient()
                .get("accounts/me/mealplans?from=$startDate&until=$endDate")
                .bodyAsText()
                .let { response ->
                    createGson().fromJson<MealPlannerDaysResponse>(response, DaysResponseType().type)
                }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Lenient parsing accepts slightly malformed JSON that strict Gson would reject.
     */
    fun createGson(): Gson {
        return GsonBuilder().apply {
            setLenient()
        }.create()
    }

    suspend fun getMealPlannerTemplate(
         id: String
    ) : GetMealplanTemplateResponse {

        try {
            val response = createHttpClient().request("/mealplantemplates/${id}") {
                method = HttpMethod.Get
            }
            // Only 200 OK is deserialized. Any other status or an exception falls through to the
            // fallback response below.
            when (response.status) {
                HttpStatusCode.OK -> {

                    return response.body()
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The fallback is built from an empty string and an empty list, and is returned both for
        // non-OK statuses and for exceptions.
        return GetMealplanTemplateResponse("", listOf())
    }

    suspend fun getMealPlannerTemplateId(
         days : List<MealPlannerDay>
    ) : String {

        try {
            // The POST body is converted by the client's own serialization, unlike
            // `postMealPlannerEntries`, which builds Gson JSON by hand.
            val response = createHttpClient().request("/mealplantemplates") {
                method = HttpMethod.Post
                setBody(getMealplannerTemplateRequest(days))
                contentType(ContentType.Application.Json)
            }
            // The status is not checked here. If the body cannot be converted to the id response,
            // the exception is logged and "" is returned.
            return response.body<GetMealplanTemplatesIdResponse>().id
        } catch (e: Exception) {
            Log.e("Error", e.message.toString())
        }

        return ""
    }

    suspend fun postMealPlannerEntries(
         data : List<MealPlannerDay>, diet: String?
    ) : Boolean {

        // Non-subscribers get false without a request.
        if (subscriptionRepository.hasMealplanner().not()) return false

        try {
            val response = createNewApiClient().request("accounts/me/mealplans") {
                method = HttpMethod.Post
                val json = Gson().toJson(getMealPlannerRequest(data, diet))
                // Wrapping the JSON in TextContent sends the string as-is, with the JSON content
                // type.
                setBody(TextContent(json, ContentType.Application.Json))
            }
            when (response.status) {
                // Success means exactly 200. A 201 or 204 response still returns false.
                HttpStatusCode.OK -> {
                    return true
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            Log.e("Error", e.message.toString())
        }

        return false
    }

    /**
     * The themes (presets): the full list for meal-planner subscribers, otherwise the preview list
     * with the paid themes locked. Any failure gives an empty list.
     */
    suspend fun getThemes(): List<MealplannerTheme> = try {
        // The subscription check runs on each call, so a change in subscription takes effect on
        // the next fetch.
        val path = if (subscriptionRepository.hasMealplanner()) "mealplans/presets" else "mealplans/presets/preview"
        val response = createNewApiClient().get(path)
        if (response.status == HttpStatusCode.OK) {
            // Parsed with this class's lenient Gson, not the recipe webservice's Gson.
            createGson().fromJson(response.bodyAsText(), ThemeListType().type)
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }

    /** [count] recipes of theme [themeId] (the preview build for non-subscribers); null on failure. */
    suspend fun buildThemeRecipes(count: Int, themeId: String): List<RecipeResponse>? = try {
        // Subscribers use the full build endpoint; everyone else uses the preview build.
        val path = if (subscriptionRepository.hasMealplanner()) "mealplans/presets/build" else "mealplans/presets/build/preview"
        val response = createNewApiClient().get(path) {
            parameter("count", count)
            parameter("id", themeId)
        }
        if (response.status == HttpStatusCode.OK) {
            // An anonymous TypeToken keeps the `List<RecipeResponse>` element type for Gson. A
            // non-OK status returns null, the same as an exception.
            webserviceRecipe.getGson().fromJson(response.bodyAsText(), object : TypeToken<List<RecipeResponse>>() {}.type)
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
