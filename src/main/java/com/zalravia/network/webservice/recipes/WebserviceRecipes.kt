/*
 * Fetches recipes, surveys, campaigns, ingredients, tags and online-ordering state from a web
 * service through a Ktor client and writes the parsed results through the realm returned by
 * k02.b1(). Each fetch method sends a request and returns early on any status other than 200.
 * Otherwise it parses the body text with the object built by createGson, opens a realm, writes
 * through its W0 method and closes it. Recipe lists from the daily, promocode and search calls all
 * go through updateRecipes, which reads stored recipe state before writing. Each fetch method
 * catches its own exceptions, so callers see only a sealed result value or nothing.
 */
package com.zalravia.network.webservice.recipes

import com.google.gson.reflect.TypeToken
import com.zalravia.app.zalravia.misc.toTwoDigits
import com.zalravia.app.zalravia.models.SurveyAnswer
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.Favorite
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.UserSettings
import com.zalravia.network.webservice.deseliralizer.RecipeDeserializer
import com.zalravia.network.webservice.recipes.data.DailyResponse
import io.ktor.client.HttpClient
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import unnamed.CampaignDeserializer
import unnamed.FoodblogCampaignDeserializer
import unnamed.IngredientDeserializer
import unnamed.RecipeSearchRequestBuilder
import unnamed.SurveyDeserializer
import unnamed.WebserviceAccount
import unnamed.k02
import io.ktor.client.statement.HttpResponse
import unnamed.o02
import unnamed.p23
import unnamed.q11
import io.ktor.http.HttpStatusCode
import unnamed.r11
import java.lang.reflect.Modifier
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.TimeZone
import kotlin.math.abs

class WebserviceRecipes(
    private val httpClient: HttpClient,
    private val webserviceAccount: WebserviceAccount,
    private val analytics: Analytics
) {

    /**
     * Recomputed on every read from the default time zone's offset at the current moment, so a
     * daylight-saving change is picked up. It is concatenated directly into the dailies URL, which
     * is why the sign prefix is already encoded.
     */
    private val formatTimezoneOffset: String
        get() {
            val timezoneOffset = TimeZone.getDefault().getOffset(Date().time)
            val hrs = timezoneOffset / 1000 / 3600
            // Integer division truncates toward zero. For -12600000 ms (UTC-3:30), hrs is -3, and
            // the remainder of -1800 s becomes 1800 after abs, giving 30 minutes. The sign comes
            // only from the prefix, so abs(hrs) drops it from the hour part. For +19800000 ms the
            // same steps give 5 and 30 after a "%2B" prefix.
            val min = abs(timezoneOffset / 1000 % 3600) / 60
            // "%2B" is the URL-encoded "+"
            return (if (timezoneOffset < 0) "-" else "%2B") + abs(hrs).toTwoDigits() + ":" + min.toTwoDigits()
        }

    /**
     * Builds a new parser on every call. Each fetch method calls it once after a 200 response,
     * then hands the body text and a target class or TypeToken type to the result's k or l method.
     */
    fun createGson(): q11 {
        val gsonBuilder = r11().apply {
            d(Recipe::class.java, RecipeDeserializer())
            d(Ingredient::class.java, IngredientDeserializer())
            d(Campaign::class.java, CampaignDeserializer())
            d(FoodblogCampaign::class.java, FoodblogCampaignDeserializer())
            d(Survey::class.java, SurveyDeserializer())
            c(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            e()
        }
        return gsonBuilder.b()
    }

    /**
     * Changed is returned only when the daily response carried a non-empty recipe list that
     * updateRecipes wrote without throwing. Every other outcome, including a non-200 status or a
     * parse error, maps to Unchanged.
     */
    sealed class DailyResult {
        object Unchanged : DailyResult()
        object Changed : DailyResult()
    }

    suspend fun getDailyRecipes(store: String, recipeFilter: String): DailyResult = withContext(p23.b()) {
        try {
            // Store and recipeFilter are concatenated as given, so they must already be URL-safe.
            val response = httpClient.get(
                "dailies?recipeFilter=" + recipeFilter + "&store=" + store + "&zone=" + formatTimezoneOffset
            )
            if (response.status != HttpStatusCode.OK) {
                return@withContext DailyResult.Unchanged
            }
            val gson = createGson()
            val bodyString: String = response.bodyAsText()
            val responseBody = gson.k(bodyString, DailyResponse::class.java)
            val realm = k02.b1()
            // Passing true marks these as the daily set, so updateRecipes skips reading the
            // currently flagged recipes and hands its transaction empty collections.
            val newRecipes: Boolean = updateRecipes(realm, responseBody.getRecipes(), true)
            // Surveys, intros and campaigns are saved even when the recipe update returned false.
            // Each helper catches its own exceptions, so one failing list does not stop the others
            // or skip realm.close.
            saveSurveys(realm, responseBody.getSurveys())
            saveFoodblogCampaigns(realm, responseBody.getIntros())
            saveCampaigns(realm, responseBody.getCampaigns())
            realm.close()
            if (newRecipes) {
                return@withContext DailyResult.Changed
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        DailyResult.Unchanged
    }

    /**
     * Valid means the body was a recipe array that was favorited and stored. Invalid means the
     * server answered with an error value of "invalidate". Failed covers a non-200 status, any
     * other body and any exception.
     */
    sealed class PromocodeResult {
        object Valid : PromocodeResult()
        object Invalid : PromocodeResult()
        object Failed : PromocodeResult()
    }

    suspend fun validatePromocode(code: String): PromocodeResult {
        try {
            val response = httpClient.get("recipes/voucher") {
                parameter("code", code)
            }
            if (response.status != HttpStatusCode.OK) {
                return PromocodeResult.Failed
            }
            val bodyString: String = response.bodyAsText()
            // The server answers with either a JSON array of recipes or a JSON object. A body that
            // is neither makes JSONObject throw below, which ends in Failed.
            if (bodyString.startsWith("[")) {
                val gson = createGson()
                val recipes: List<Recipe> =
                    gson.l(bodyString, object : TypeToken<List<Recipe>>() {}.type)
                // Favorites are added before updateRecipes runs. The recipes are stored with
                // markDailyAsCurrent false, so the currently flagged recipes are read first and
                // handed to the transaction.
                markPromocodeRecipesAsFavorite(recipes)
                val realm = k02.b1()
                // The return value is ignored, so Valid is reported even when an empty array
                // arrived and nothing was stored.
                updateRecipes(realm, recipes, false)
                realm.close()
                return PromocodeResult.Valid
            }
            if (JSONObject(bodyString)
                    .optString("error", "") == "invalidate"
            ) {
                return PromocodeResult.Invalid
            }
            return PromocodeResult.Failed
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return PromocodeResult.Failed
    }

    suspend fun getIngredients() {
        try {
            val response = httpClient.get("ingredients")
            if (response.status != HttpStatusCode.OK) {
                return
            }
            val gson = createGson()
            val bodyString: String = response.bodyAsText()
            val responseBody = gson.l<List<Ingredient>>(
                bodyString,
                object : TypeToken<List<Ingredient>>() {}.type
            )
            val realm = k02.b1()
            val userSettings: UserSettings = UserSettings.getUserSettings(realm)
            realm.W0(StoreIngredientsTransaction(realm, responseBody, userSettings))
            realm.close()
        } catch (e: Exception) {
            // Failures are silently ignored
        }
    }

    suspend fun getTags() {
        withContext(p23.b()) {
            try {
                val response = httpClient.get("recipes/tags")
                if (response.status != HttpStatusCode.OK) {
                    return@withContext
                }
                val gson = createGson()
                val bodyString: String = response.bodyAsText()
                // Tag groups are parsed as untyped values and passed whole to
                // ReplaceTagGroupsTransaction.
                val responseBody = gson.l<List<Any>>(
                    bodyString,
                    object : TypeToken<List<Any>>() {}.type
                )
                val realm = k02.b1()
                realm.W0(ReplaceTagGroupsTransaction(realm, responseBody))
                realm.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    suspend fun getOnlineOrderingState() {
        try {
            val response = httpClient.get("retailers/onlineOrderingState")
            if (response.status != HttpStatusCode.OK) {
                return
            }
            val gson = createGson()
            val bodyString: String = response.bodyAsText()
            val responseBody = gson.l<List<String>>(
                bodyString,
                object : TypeToken<List<String>>() {}.type
            )
            val realm = k02.b1()
            val userSettings = UserSettings.getUserSettings(realm)
            realm.W0(SetOnlineRetailersTransaction(userSettings, responseBody))
            realm.close()
        } catch (e: Exception) {
            // Failures are silently ignored
        }
    }

    /**
     * Updated means the search returned a non-empty list that updateRecipes wrote. An empty
     * result, a non-200 status or any exception yields NotUpdated.
     */
    sealed class RecipesResult {
        object NotUpdated : RecipesResult()
        object Updated : RecipesResult()
    }

    suspend fun getRecipes(
        ingredients: List<String>? = null,
        ids: List<String>? = null,
        hasIngredients: Boolean
    ): RecipesResult = withContext(p23.b()) {
        try {
            val requestBuilder = RecipeSearchRequestBuilder()
            val requestJson: JSONArray
            // ingredients wins when both lists are given. With both null, the thrown Exception is
            // caught below and the call returns NotUpdated without sending a request.
            requestJson = when {
                ingredients != null -> {
                    requestBuilder.fromIngredients(ingredients)
                }
                ids != null -> {
                    requestBuilder.fromIds(ids)
                }
                else -> {
                    throw Exception()
                }
            }
            val response = withContext(p23.b()) {
                httpClient.post("recipes/search") {
                    setBody(TextContent(requestJson.toString(), ContentType.Application.Json))
                    // The flag is sent as the literal string "yes" or "NO". The same flag decides
                    // below whether setFullObject(false) is applied to the parsed recipes.
                    parameter("hasIngredients", if (hasIngredients) "yes" else "NO")
                }
            }
            if (response.status != HttpStatusCode.OK) {
                return@withContext RecipesResult.NotUpdated
            }
            val gson = createGson()
            val bodyString: String = response.bodyAsText()
            val responseBody = gson.l<ArrayList<Recipe>>(
                bodyString,
                object : TypeToken<ArrayList<Recipe>>() {}.type
            )
            if (!hasIngredients) {
                responseBody.forEach { it.setFullObject(false) }
            }
            val realm = k02.b1()
            val newRecipes: Boolean = updateRecipes(realm, responseBody, false)
            realm.close()
            if (newRecipes) {
                return@withContext RecipesResult.Updated
            }
            return@withContext RecipesResult.NotUpdated
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RecipesResult.NotUpdated
    }

    // ----------------- internal ------------------------

    suspend fun markPromocodeRecipesAsFavorite(recipes: List<Recipe>) {
        // Opens its own realm, separate from the one validatePromocode opens afterwards to store
        // the recipes. Filtering happens before W0, so ids that are already favorites are neither
        // re-added, tracked nor sent to the server.
        val realm = k02.b1()
        val userSettings = UserSettings.getUserSettings(realm)
        val idsToBeAddedAsFavorites: List<String> = recipes
            .filter {
                !userSettings.isFavorite(it.getId())
            }
            .map {
                it.getId()
            }
        realm.W0(object : k02.b {
            override fun execute(realm: k02) {
                idsToBeAddedAsFavorites.forEach { id ->
                    userSettings.addFavorite(id)
                    val recipe = recipes.firstOrNull {
                        return@firstOrNull it.getId() == id
                    }
                    recipe?.let {
                        analytics.trackFavoriteAdded(
                            it.getKcal(),
                            it.getRtype(),
                            it.getTitle(),
                            it.getGdocs(),
                            null
                        )
                    }
                }
                // The count grows by the size of the whole list, including recipes that were
                // already favorites and were skipped above.
                userSettings.increaseFavCount(recipes.size)
            }
        })
        // The W0 call above still runs for an empty id list, so the count update happens; only the
        // network calls are skipped.
        if (idsToBeAddedAsFavorites.isEmpty()) {
            realm.close()
            return
        }
        // Account sync happens only for logged-in users, while the favorite-count post below is
        // sent for every newly favorited id regardless of login.
        if (userSettings.isLoggedIn()) {
            // User is logged into the account
            webserviceAccount.addFavorites(idsToBeAddedAsFavorites)
        }
        postRecipesLikes(idsToBeAddedAsFavorites, true)
        realm.close()
    }

    /**
     * Sends {"action":"up" or "down","ids":[...]} as JSON. The response is not read and any
     * failure is dropped, so local favorites stay as they are either way.
     */
    private suspend fun postRecipesLikes(ids: List<String>, up: Boolean) {
        try {
            val requestBody = JSONObject()
            requestBody.put("action", if (up) "up" else "down")
            val idList = JSONArray()
            ids.forEach {
                idList.put(it)
            }
            requestBody.put("ids", idList)
            httpClient.post("recipes/favoriteCount") {
                setBody(
                    TextContent(
                        requestBody.toString(),
                        ContentType.Application.Json
                    )
                )
            }
        } catch (e: Exception) {
            // Failures are silently ignored
        }
    }

    /**
     * Returns true only when the list is non-empty and the W0 call finished without throwing.
     * OutOfMemoryError is caught alongside exceptions, so a very large recipe list yields false
     * instead of propagating to the caller.
     */
    private fun updateRecipes(
        realm: k02,
        result: List<Recipe>,
        markDailyAsCurrent: Boolean
    ): Boolean {
        if (result.isEmpty()) {
            // Do nothing
            return false
        }
        try {
            val userSettings: UserSettings = UserSettings.getUserSettings(realm)
            val favoritedRecipes: o02<Favorite> = userSettings.getFavorites()
            val deletedIds: List<String> = userSettings.getDeletedIds()
            val currentIdsToBeDeleted = ArrayList<String>()
            val advent_macroOld = HashMap<String, Any>()
            // For search and promocode results, the ids of recipes currently flagged isCurrent and
            // their special values are captured before writing, so the transaction receives the
            // prior state. For daily results both collections stay empty.
            if (!markDailyAsCurrent) {
                realm.m1(Recipe::class.java).apply {
                    o("isCurrent", true)
                }.v().forEach {
                    currentIdsToBeDeleted.add(it.getId())
                }
                // The second query narrows the current recipes further with G("special") before
                // mapping each id to its getSpecial() value.
                realm.m1(Recipe::class.java).apply {
                    o("isCurrent", true)
                    G("special")
                }.v().forEach {
                    advent_macroOld[it.getId()] = it.getSpecial()
                }
            }

            realm.W0(
                UpdateRecipesTransaction(
                    markDailyAsCurrent,
                    result,
                    userSettings,
                    realm,
                    deletedIds,
                    favoritedRecipes,
                    currentIdsToBeDeleted,
                    advent_macroOld
                )
            )
            return true
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun saveCampaigns(realm: k02, campaigns: List<Campaign>) {
        try {
            // Errors are printed and swallowed, so getDailyRecipes continues with its next step.
            realm.W0(MarkCampaignsCurrentTransaction(campaigns))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveFoodblogCampaigns(realm: k02, campaigns: List<FoodblogCampaign>) {
        try {
            // Public, unlike the other save helpers, and like them it prints and swallows any
            // error from the write.
            realm.W0(MarkFoodblogCampaignsCurrentTransaction(campaigns))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveSurveys(realm: k02, surveys: List<Survey>) {
        try {
            // Ids of surveys already marked voted and answers marked choosen are read before the
            // new surveys are written, then passed with them to UpdateSurveysTransaction. For
            // example, if stored survey A is voted, votedSurveyIds is [A] even when the new list
            // contains A again.
            val votedSurveyIds = realm
                .m1(Survey::class.java)
                .apply {
                    o("voted", true)
                }
                .v()
                .map {
                    it.getId()
                }
            val choosenSurveyAnswerIds = realm
                .m1(SurveyAnswer::class.java)
                .apply {
                    o("choosen", true)
                }
                .v()
                .map {
                    it.getId()
                }
            realm.W0(
                UpdateSurveysTransaction(
                    surveys,
                    votedSurveyIds,
                    choosenSurveyAnswerIds
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
