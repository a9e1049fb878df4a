package com.zalravia.network.webservice.recipes

import com.google.gson.reflect.TypeToken
import com.zalravia.network.webservice.recipes.data.DailyResponse
import com.zalravia.network.webservice.recipes.data.RecipeResponse
import com.zalravia.network.webservice.recipes.data.toRealmObject
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DailyRecipesResult
import unnamed.RecipeResult

/**
 * The daily feed: GET dailies for the store, the recipe filter and the device's UTC offset, with
 * the premium, alcohol and exclusive-recipe settings. A non-OK status or any failure gives Error.
 */
internal suspend fun getDailyRecipesBlock(
    isPremium: Boolean,
    webservice: WebserviceRecipeImpl,
    store: String,
    recipeFilter: String,
    excludeAlcohol: Boolean,
    isExclusiveRecipeEnabled: Boolean,
): DailyRecipesResult =
    try {
        val response = webservice.createHttpClient().get("dailies") {
            parameter("recipeFilter", recipeFilter)
            parameter("store", store)
            parameter("zone", webservice.currentGmtOffset())
            parameter("isPremium", isPremium.toString())
            parameter("excludeAlcohol", excludeAlcohol.toString())
            parameter("isExclusiveRecipeEnabled", isExclusiveRecipeEnabled.toString())
        }
        if (response.status != HttpStatusCode.OK) {
            DailyRecipesResult.Error
        } else {
            val daily = webservice.getGson().fromJson(response.bodyAsText(), DailyResponse::class.java)
            DailyRecipesResult.Success(
                recipes = daily.recipes.map { it.toRealmObject() },
                foodblogCampaigns = daily.intros.map { it.toRealmObject() },
                campaigns = daily.campaigns.map { it.toRealmObject() },
                surveys = daily.surveys.map { it.toRealmObject() },
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        DailyRecipesResult.Error
    }

/**
 * Recipes by id or by uid: POST recipes/search with one {"identifier"} or {"uid"} object per
 * recipe. Without ingredients the server sends partial recipes, so they are marked as not full
 * objects. No ids at all, a non-OK status or any failure gives Error.
 */
internal suspend fun getRecipesBlock(
    ids: List<String>?,
    uids: List<String>?,
    webservice: WebserviceRecipeImpl,
    hasIngredients: Boolean,
): RecipeResult =
    try {
        val request = JSONArray()
        ids?.forEach { request.put(JSONObject().put("identifier", it)) }
        uids?.forEach { request.put(JSONObject().put("uid", it)) }
        if (request.length() == 0) {
            RecipeResult.Error
        } else {
            val response = webservice.createHttpClient().post("recipes/search") {
                setBody(TextContent(request.toString(), ContentType.Application.Json))
                // The two values differ in case; they are sent exactly as written.
                parameter("hasIngredients", if (hasIngredients) "yes" else "NO")
            }
            if (response.status != HttpStatusCode.OK) {
                RecipeResult.Error
            } else {
                val recipes: List<RecipeResponse> = webservice.getGson().fromJson(
                    response.bodyAsText(),
                    object : TypeToken<List<RecipeResponse>>() {}.type,
                )
                RecipeResult.Success(
                    recipes.map { recipe ->
                        recipe.toRealmObject().also { if (!hasIngredients) it.fullObject = false }
                    },
                )
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        RecipeResult.Error
    }
