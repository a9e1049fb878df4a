/*
 * Implements the recipe webservice over a Ktor HttpClient that Koin supplies on every request,
 * built with the user database provider's current value. Each method sends one request to a
 * relative path and checks for a 200 status. It then decodes the text body with Gson and maps the
 * result to model objects. Three Gson setups are mixed: getGson with custom deserializers, the
 * lenient createGson, and a bare Gson(). Most failures are caught, printed and turned into an
 * empty list, null, or an Error/Failed result. Apart from the injected provider there is no shared
 * state, so methods can be called in any order.
 */
package com.zalravia.network.webservice.recipes

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.FridgeFindsSearchSettingResponse
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.TagGroup
import com.zalravia.core.data.model.account.IngredientSearchResponse
import com.zalravia.core.data.model.favorite.MatchGameRecipe
import com.zalravia.core.webservice.RecipeWebservice
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.network.webservice.account.model.UserFoodPreferencesRequest
import com.zalravia.network.webservice.deseliralizer.CampaignDeserializer
import com.zalravia.network.webservice.deseliralizer.IngredientDeserializer
import com.zalravia.network.webservice.deseliralizer.IntroDeserializer
import com.zalravia.network.webservice.deseliralizer.RecipeDeserializer
import com.zalravia.network.webservice.deseliralizer.SurveyDeserializer
import com.zalravia.network.webservice.recipes.data.IngredientResponse
import com.zalravia.network.webservice.recipes.data.RecipeResponse
import com.zalravia.network.webservice.recipes.data.SuggestedIngredientsResponse
import com.zalravia.network.webservice.recipes.data.TagGroupResponse
import com.zalravia.network.webservice.recipes.data.toRealmObject

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.contentType

import java.lang.reflect.Modifier
import java.util.TimeZone
import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

import unnamed.DailyRecipesResult
import unnamed.RecipeResult
import unnamed.RedeemResult
import unnamed.UserDatabaseProvider

/**
 * Its only state is the provider; recipe list and discovery calls hand this instance to the
 * getRecipesBlock and getDailyRecipesBlock helpers.
 */
class WebserviceRecipeImpl(
    private val userDatabase: UserDatabaseProvider,
) : RecipeWebservice, KoinComponent {

    /**
     * Resolves the client from Koin on each call and passes userDatabase.get() as the definition
     * parameter, so every request reads the provider's value at that moment.
     */
    internal fun createHttpClient(): HttpClient {
        return get { parametersOf(userDatabase.get()) }
    }

    /**
     * Lenient Gson with no type adapters or field exclusions; only getAccountPage uses it.
     */
    private fun createGson(): Gson {
        return GsonBuilder().apply {
            setLenient()
        }.create()
    }

    /**
     * Left-pads with zeros up to width; a longer value is written whole because repeat with a zero
     * or negative count does nothing, e.g. width 2 gives "05" for 5 and "123" for 123.
     */
    fun StringBuilder.appendPadded(width: Int, value: Int) {
        val str = value.toString()
        repeat(width - str.length) { append('0') }
        append(str)
    }

    // Formats a UTC offset in milliseconds as GMT+hh:mm / GMT-hh:mm.
    fun formatGmtOffset(offsetMillis: Int): String {
        // Integer division truncates toward zero and drops leftover seconds, e.g. 19800000 ms
        // gives 330 minutes and "GMT+05:30", while -18000000 ms gives -300 and "GMT-05:00".
        val totalMinutes = offsetMillis / 60000
        val sign = if (totalMinutes < 0) '-' else '+'
        val absMinutes = abs(totalMinutes)
        // Capacity 9 is the exact length of "GMT+hh:mm"; an offset of zero yields "GMT+00:00".
        return buildString(9) {
            append("GMT")
            append(sign)
            appendPadded(2, absMinutes / 60); append(':'); appendPadded(2, absMinutes % 60)
        }
    }

    /**
     * Takes the default zone's offset at the current instant, so a daylight-saving shift is
     * included when in effect.
     */
    fun currentGmtOffset() =
        formatGmtOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()))

    override suspend fun getMealplannerRecipes(ingredientIds: List<String>): List<RecipeResponse> = withContext(Dispatchers.IO) {
        // POST recipes/search with one {"ingredient"} object per id: the recipes holding any of them.
        val body = JSONArray().apply { ingredientIds.forEach { put(JSONObject().put("ingredient", it)) } }
        // A non-200 status, a network error or a parse failure all end as an empty list, so
        // callers cannot tell "no matches" from a failed call.
        runCatching {
            val response = createHttpClient().post("recipes/search") { setBody(TextContent(body.toString(), ContentType.Application.Json)) }
            if (response.status != HttpStatusCode.OK) emptyList()
            else getGson().fromJson<List<RecipeResponse>>(response.bodyAsText(), object : TypeToken<List<RecipeResponse>>() {}.type)
        }.getOrDefault(emptyList())
    }

    /**
     * Sends the ids as ids with no uids; any result other than RecipeResult.Success becomes an
     * empty list.
     */
    override suspend fun getRecipesByIds(ids: List<String>, hasIngredients: Boolean): List<Recipe> =
        (getRecipes(ids, null, hasIngredients) as? RecipeResult.Success)?.recipes.orEmpty()

    /**
     * Unlike most methods here it does not switch to Dispatchers.IO, so it runs on the caller's
     * dispatcher; list elements go through the registered IngredientDeserializer.
     */
    override suspend fun getPopularIngredients(): List<Ingredient> {
        try {
            val response = createHttpClient().get {
                url("ingredients/popular")
            }

            if (response.status == HttpStatusCode.OK) {
                val accountIngredientListType = object : TypeToken<List<Ingredient>>() {}.type
                return getGson().fromJson(response.bodyAsText(), accountIngredientListType)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return emptyList()
    }

    /**
     * Decodes with a bare Gson(), so none of getGson's adapters or field exclusions apply; a
     * non-200 status or any exception returns null.
     */
    override suspend fun getFridgeFindsSearchSettings(region: String?): FridgeFindsSearchSettingResponse? {
        return withContext(Dispatchers.IO) {
            try {
                val response = createHttpClient().get {
                    url("/fridgeFindsSearchSetting")
                    // Without braces this if guards only the next line, so a null region sends no
                    // region parameter at all.
                    if (region != null)
                    parameter("region", region)
                }
                if (response.status == HttpStatusCode.OK) {
                    val fridgeFindsSearchSettingResponseType =
                        object : TypeToken<FridgeFindsSearchSettingResponse>() {}.type
                    return@withContext Gson().fromJson<FridgeFindsSearchSettingResponse>(
                        response.bodyAsText(),
                        fridgeFindsSearchSettingResponseType
                    )
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
           return@withContext null
        }
    }

    /**
     * Returns null on failure, which stays distinct from an empty list when the server answers
     * with an empty array; each TagGroupResponse is mapped through toRealmObject.
     */
    override suspend fun getTagGroups(): List<TagGroup>? {
        return withContext(Dispatchers.IO) {
            try {
                val response = createHttpClient().get {
                    url("recipes/tags")
                }

                if (response.status == HttpStatusCode.OK) {
                    val tagGroupListType = object : TypeToken<List<TagGroupResponse>>() {}.type
                    val result: List<TagGroupResponse> = getGson().fromJson(
                        response.bodyAsText(),
                        tagGroupListType
                    )
                    return@withContext result.map {
                        it.toRealmObject()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return@withContext null
        }
    }


    override suspend fun getIngredients(): List<Ingredient>? {
        try {
            val response = createHttpClient().get {
                url("ingredients")
            }

            if (response.status == HttpStatusCode.OK) {
                val ingredientListType = object : TypeToken<List<IngredientResponse>>() {}.type
                val result = getGson().fromJson<List<IngredientResponse>>(
                    response.bodyAsText(),
                    ingredientListType
                )!!
                return result.map {
                    it.toRealmObject()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return null
    }

    /**
     * Requests one page of ingredient tags; the page number is sent as a query string.
     */
    override suspend fun getAccountPage(page: Int): WebserviceAccount.IngredientSearchResult {
        try {
            val response = createHttpClient().get {
                url("ingredientTags")
                parameter("page", page.toString())
            }

            if (response.status == HttpStatusCode.OK) {
                val ingredientSearchResponseType = object : TypeToken<IngredientSearchResponse>() {}.type
                val result: IngredientSearchResponse? = createGson().fromJson(
                    response.bodyAsText(),
                    ingredientSearchResponseType
                )
                return if (result == null) {
                    WebserviceAccount.IngredientSearchResult.Error
                } else {
                    // A next link means a further page exists, e.g. page 3 with links.next set
                    // gives Success(null, 4, result), and without it nextPage is null.
                    val nextPage = if (result.links?.next != null) page + 1 else null
                    WebserviceAccount.IngredientSearchResult.Success(null, nextPage, result)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return WebserviceAccount.IngredientSearchResult.Error
    }

    override suspend fun getDiscoveryRecipes(
        store: String,
        recipeFilter: String,
        isPremium: Boolean,
        excludeAlcohol: Boolean,
        isExclusiveRecipeEnabled: Boolean,
    ): DailyRecipesResult {
        return withContext(Dispatchers.IO) {
            getDailyRecipesBlock(
                isPremium = isPremium,
                webservice = this@WebserviceRecipeImpl,
                store = store,
                recipeFilter = recipeFilter,
                excludeAlcohol = excludeAlcohol,
                isExclusiveRecipeEnabled = isExclusiveRecipeEnabled
            )
        }
    }

    override suspend fun getRecipes(
        ids: List<String>?,
        uids: List<String>?,
        hasIngredients: Boolean
    ): RecipeResult {
        return withContext(Dispatchers.IO) {
            getRecipesBlock(ids, uids, this@WebserviceRecipeImpl, hasIngredients)
        }
    }

    /**
     * Sends {"action":"up" or "down","ids":[...]}; the response is never inspected and exceptions
     * are only printed, so the caller gets no sign of success or failure.
     */
    override suspend fun updateRecipeCounts(recipeIds: List<String>, increase: Boolean) {
        try {
            val tempBodyJson = JSONObject().apply {
                put("action", if (increase) "up" else "down")
                put("ids", JSONArray().apply { for (id in recipeIds) put(id) })
            }
            createHttpClient().post {
                url("recipes/favoriteCount")
                setBody(TextContent(tempBodyJson.toString(), ContentType.Application.Json))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override suspend fun getMatchGameRecipes(ids: List<String>): List<MatchGameRecipe> {
        return withContext(Dispatchers.IO) {
            try {
                // The ids are set as a UserFoodPreferencesRequest object, not as a JSON string, so
                // its encoding is left to the client's setup.
                val response = createHttpClient().post {
                    url("/recipes/onboarding")
                    setBody(UserFoodPreferencesRequest(ids))
                    contentType(ContentType.Application.Json)
                }
                val matchGameRecipeListType = object : TypeToken<List<MatchGameRecipe>>() {}.type
                // The body is decoded before the status is checked, so an error body that is not a
                // list throws and is caught; any non-200 status ends in an empty list either way.
                val result: List<MatchGameRecipe> = Gson().fromJson(
                    response.bodyAsText(),
                    matchGameRecipeListType
                )
                if (response.status == HttpStatusCode.OK) {
                    return@withContext result
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return@withContext emptyList()
        }
    }

    override suspend fun searchIngredients(term: String): List<Ingredient> {
        try {
            // Terms shorter than three characters return an empty list without a request, e.g.
            // "eg" is never sent.
            if (term.length < 3) return emptyList()
            val response = createHttpClient().get {
                url("/suggestions/ingredients")
                parameter("term", term)
            }

            if (response.status == HttpStatusCode.OK) {
                val suggestedIngredientListType = object : TypeToken<SuggestedIngredientsResponse>() {}.type
                val result = Gson().fromJson<SuggestedIngredientsResponse>(
                    response.bodyAsText(),
                    suggestedIngredientListType
                )
                // Only id, title and image are copied into fresh Ingredient objects; all other
                // fields keep their defaults.
                return result.ingredients.map { ingredient ->
                    Ingredient().apply {
                        id = ingredient.id
                        title = ingredient.title
                        image = ingredient.image
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return emptyList()
    }


    override suspend fun getIngredientsByIds(
        ids: List<String>,
        lang: String
    ): List<Ingredient>? {
        try {
            val response = createHttpClient().get {
                url("/ingredients")

                // A blank lang, empty or whitespace only, sends no lang parameter.
                if (!lang.isBlank()) {
                    parameter("lang", lang)
                }

                // joinToString uses its default ", " separator and the lambda returns each id
                // unchanged, e.g. ["1","2"] is sent as "1, 2".
                parameter("ids", ids.joinToString { s -> s })
            }

            if (response.status == HttpStatusCode.OK) {
                val ingredientByIdsListType = object : TypeToken<List<IngredientResponse>>() {}.type
                // The result is decoded as Any and then cast; a null parse makes the cast throw,
                // and the catch turns that into a null return.
                val result = getGson().fromJson<Any>(
                    response.bodyAsText(),
                    ingredientByIdsListType
                ) as List<IngredientResponse>

                return result.map {
                    it.toRealmObject()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * A non-OK status gives Failed. A body starting with "[" is a recipe list and gives Success. A
     * JSON object whose "error" is exactly "invalidate" gives Invalid. Any other body, including
     * other error values or non-JSON text (its exception is caught), falls through to Failed.
     */
    override suspend fun redeemCode(code: String): RedeemResult {
        try {
            val response = createHttpClient().get {
                url("recipes/voucher")

                // The voucher code goes in a request header, not in the query string.
                header("code", code)
            }

            if (response.status != HttpStatusCode.OK) {
                return RedeemResult.Failed
            }

            val result = response.bodyAsText()

            // The check is on the raw body without trimming, so an array with leading whitespace
            // goes to the JSONObject branch, which throws and ends as Failed.
            if (result.startsWith("[")) {
                return RedeemResult.Success(
                    getGson().fromJson<List<RecipeResponse>>(
                        result,
                        object : TypeToken<List<RecipeResponse>>() {}.type
                    )!!.map { it.toRealmObject() }
                )
            } else if (JSONObject(result).optString("error", "") == "invalidate") {
                return RedeemResult.Invalid
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return RedeemResult.Failed
    }


    /**
     * Builds a new Gson on each call, with deserializers for Recipe, Ingredient, Campaign,
     * FoodblogCampaign and Survey.
     */
    override fun getGson(): Gson {
        return GsonBuilder()
            .apply {
                registerTypeAdapter(Recipe::class.java, RecipeDeserializer())
                registerTypeAdapter(Ingredient::class.java, IngredientDeserializer())
                registerTypeAdapter(Campaign::class.java, CampaignDeserializer())
                registerTypeAdapter(FoodblogCampaign::class.java, IntroDeserializer())
                registerTypeAdapter(Survey::class.java, SurveyDeserializer())
                // This set replaces Gson's default exclusions, so reflective decoding skips final
                // fields as well as transient and static ones.
                excludeFieldsWithModifiers(
                    Modifier.FINAL,
                    Modifier.TRANSIENT,
                    Modifier.STATIC
                )
                setLenient()
            }.create()
    }


}
