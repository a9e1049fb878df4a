/*
 * Wraps the meal planner HTTP endpoints. It reads and writes planned days, loads theme presets,
 * builds recipe proposals, and fills in full details for recipes stored locally. Most calls first
 * read the subscription flow's current value: without a subscription, entry reads and writes
 * return empty or false at once, while themes and proposals use preview endpoints. Responses are
 * parsed with Gson and mapped to core models, and exceptions end as empty lists or false instead
 * of propagating. getFullRecipesAsync sets loggedIn to false while detail fetching runs and back
 * to true afterwards.
 */
package com.zalravia.network.webservice.mealplanner

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalravia.app.zalravia.misc.runAsync
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.MealplannerRecipeResponse
import com.zalravia.core.data.model.MealplannerTheme
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mapToRecipe
import com.zalravia.network.webservice.mealplanner.data.MealPlannerDayResponse
import com.zalravia.network.webservice.mealplanner.data.mapToMealPlannerDay
import com.zalravia.network.webservice.mealplanner.data.toRequest
import com.zalravia.network.webservice.mealplannersubscription.WebserviceMealplannerSubscription
import com.zalravia.network.webservice.recipes.WebserviceRecipes
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebserviceMealplanner(
    private val client: HttpClient,
    private val webserviceRecipes: WebserviceRecipes,
    private val webserviceMealplannerSubscription: WebserviceMealplannerSubscription
) {

    // false while missing full recipes are being fetched
    private val mutableLoggedIn: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Read-only view of the flag, so only this class can change it.
     */
    val loggedIn: StateFlow<Boolean> = mutableLoggedIn

    /**
     * The from and until strings go into the query as given, with no encoding. Any exception,
     * including a JSON parse error, ends in an empty list.
     */
    suspend fun getMealPlannerEntries(from: String, until: String): List<MealPlannerDay>  {
        if (webserviceMealplannerSubscription.subscribedFlow.value.not()) {
            return emptyList()
        }
        try {
            val response = client.get("accounts/me/mealplanner?from=$from&until=$until")
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MealPlannerDayResponse items instead of generic maps.
            val typeList = object : TypeToken<List<MealPlannerDayResponse>>() {}.type
            val list: List<MealPlannerDayResponse> = createGson().fromJson(
                response.bodyAsText(),
                typeList
            )

            return list.mapToMealPlannerDay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emptyList()
    }

    /**
     * Returns true only for status 200. Any other status, even another 2xx, returns false, and
     * exceptions are logged and return false.
     */
    suspend fun postMealPlannerEntries(data: List<MealPlannerDay>): Boolean  {
        if (webserviceMealplannerSubscription.subscribedFlow.value.not()) {
            return false
        }
        try {

            val response = client.post("accounts/me/mealplanner"){
                // The days are converted with toRequest and serialized as a JSON text body.
                setBody(TextContent(Gson().toJson(data.toRequest()), ContentType.Application.Json))
            }

            if (response.status != HttpStatusCode.OK) {
                return false
            }
            return true
        } catch (e: Exception) {
            Log.e("Error", e.message.toString())
        }
        return false
    }


    suspend fun getThemes(): List<MealplannerTheme> {
        try {
            // A subscription chooses the full preset list; otherwise the preview list is
            // requested.
            val url = if(webserviceMealplannerSubscription.subscribedFlow.value){
                "mealplans/presets"
            }else{
                "mealplans/presets/preview"
            }
            val response = client.get(url)
            if (response.status == HttpStatusCode.OK) {
                val typeList = object : TypeToken<List<MealplannerTheme>>() {}.type
                val next: List<MealplannerTheme> = createGson().fromJson(
                    response.bodyAsText(),
                    typeList
                )
                return next
            }
        } catch (e: Exception) {
            // Both exceptions and non-OK statuses give the caller an empty list.
            return emptyList()
        }
        return emptyList()
    }

    suspend fun buildNewRecipe(
        numberProposal: Int,
        recipeId: String,
        fromFavorites: Boolean
    ): List<Recipe> {
        try {
            // An empty recipeId leaves out the id parameter. For example, count 3, id "abc" and no
            // favorites, while subscribed, gives
            // "/mealplans/presets/build?count=3&id=abc&fromFavorites=false".
            val id = if (recipeId != "") "&id=${recipeId}" else ""
            val url = if(webserviceMealplannerSubscription.subscribedFlow.value){
                "/mealplans/presets/build"
            }else{
                "/mealplans/presets/build/preview"
            }
            val response = client.get("$url?count=$numberProposal$id&fromFavorites=${fromFavorites}")
            val typeList = object : TypeToken<List<MealplannerRecipeResponse>>() {}.type
            val next: List<MealplannerRecipeResponse> = webserviceRecipes.recipeGson
                .fromJson(response.bodyAsText(), typeList)
            return next.mapToRecipe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return emptyList()
    }

    /**
     * Builds a new lenient Gson on each call, so the parser accepts some malformed JSON that
     * strict mode rejects.
     */
    fun createGson(): Gson {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setLenient()
        return gsonBuilder.create()
    }


    /**
     * Looks up the given ids in the default Realm and keeps only recipes whose fullObject is
     * false. It then requests those recipes with isDetail set to true.
     */
    suspend fun getFullRecipesAsync(recipeIDs: List<String>) {
        withContext(Dispatchers.IO) {
            runAsync {
                Realm.getDefaultInstance().use { realm ->
                    mutableLoggedIn.emit(false)
                    // The ids are copied into a plain list, so the launched coroutine reads no
                    // Realm objects after use has closed the instance.
                    val idsToEnhance = ArrayList<String>()
                    realm
                        .where(Recipe::class.java)
                        .`in`(Recipe::id.name, recipeIDs.toTypedArray())
                        .findAll()
                        .filter {
                            !it.fullObject
                        }
                        .also {
                            idsToEnhance.addAll(
                                it.map { recipeDB ->
                                    recipeDB.id
                                }
                            )
                        }
                    // Runs as a child coroutine, so the lookup block can return and close Realm
                    // while the detail request proceeds.
                    launch(Dispatchers.IO) {
                        if (idsToEnhance.isNotEmpty()) {
                            webserviceRecipes.getRecipes(
                                idsToEnhance,
                                isDetail = true
                            )
                        }
                        // Emitted after the request, or straight away when nothing needs details,
                        // so the flag returns to true in both cases.
                        mutableLoggedIn.emit(true)
                    }
                }
            }
        }
    }
}
