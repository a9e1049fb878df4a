/*
 * Fetches discovery content over HTTP and turns the JSON replies into app models. Each public
 * suspend method gets an HttpClient from discoveryClient, sends a GET with query parameters,
 * parses the body with Gson and maps it to a SearchResult, a TiledItem, a list of TiledItem or a
 * DiscoverySearchResponse. Both tile methods convert recipe payloads into Recipe objects the same
 * way: buildImages supplies a cover image and then a favorite image, and one Step carries the last
 * step image. Any caught exception becomes Failure, null or an empty list instead of propagating,
 * and the only stored state is the user database provider passed to the client.
 */
package com.zalravia.network.webservice.mealplanner.discovery

import com.google.gson.Gson
import com.zalravia.core.data.model.Filter
import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeSearchResponse
import com.zalravia.core.data.model.Step
import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.core.data.model.discovery.DiscoveryResponse
import com.zalravia.core.data.model.discovery.DiscoverySearchResponse
import com.zalravia.core.data.model.discovery.TiledItem
import com.zalravia.core.data.model.discovery.TiledItemResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.ktor.http.HttpStatusCode
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import unnamed.DiscoverService
import unnamed.Query
import unnamed.SearchResult
import unnamed.UserDatabaseProvider

/**
 * The DiscoverService implementation. It is also a KoinComponent so that discoveryClient can call
 * Koin's get.
 */
class WebserviceDiscoveryImpl(
    private val userDatabase: UserDatabaseProvider,
) : DiscoverService,
    KoinComponent {
    /**
     * Returns the next page number only when the response has a next link, so callers can stop
     * paging when it is null.
     */
    override suspend fun searchDiscovery(
        query: Query,
        page: Int,
    ): SearchResult =
        try {
            discoveryClient()
                .get("recipes") {
                    // The query's type is used as the parameter name, so each query adds one key
                    // such as its search field.
                    parameter(query.type, query.value)
                    // Filters that share a parameter key become one comma-joined parameter.
                    query.filters.buildQueryParams().onEach { parameter(it.key, it.value) }
                    parameter("page", page.toString())
                }.let { response ->
                    if (response.status != HttpStatusCode.OK) {
                        // This is a non-local return from searchDiscovery, so the body is never
                        // parsed when the status is not OK.
                        return SearchResult.Failure
                    }
                    val type = object : TypeToken<RecipeSearchResponse>() {}.type
                    GsonBuilder().apply { setLenient() }.create()
                    val gson = getGson()
                    // Gson returns null for an empty body, and that case is handled as Failure
                    // just below.
                    val searchResponse: RecipeSearchResponse? = gson.fromJson(response.bodyAsText(), type)
                    if (searchResponse == null) {
                        SearchResult.Failure
                    } else {
                        // Example: page 2 with links.next set gives a next page of 3. Without a
                        // next link the value is null, which marks the last page.
                        SearchResult.Success(null, if (searchResponse.links?.next != null) page + 1 else null, searchResponse)
                    }
                }
        } catch (e: Exception) {
            // Network, parse and request errors all return SearchResult.Failure, the same value as a non-success
            // status.
            e.printStackTrace()
            SearchResult.Failure
        }

    /**
     * Groups filters by parameterKey and keeps each id up to its last colon. Example: ids "veg:1"
     * and "vegan:2" under key "diet" give diet=veg,vegan. An id with no colon is kept whole. Keys
     * keep their first-seen order.
     */
    fun List<Filter>.buildQueryParams(): Map<String, String> =
        groupBy { it.parameterKey }.mapValues { (_, value) ->
            value.joinToString(",") { it.parameterId.substringBeforeLast(":") }
        }

    /**
     * Loads one tiled list. Any exception, including a parse error or an unknown list type, yields
     * null.
     */
    override suspend fun getTiledItem(
        type: String,
        id: String?,
        favoriteIds: List<String>?,
    ): TiledItem? =
        withContext(Dispatchers.IO) {
            try {
                val response =
                    if (!id.isNullOrEmpty()) {
                        // Favorites are sent only on the id-specific path. The other branch never
                        // sends them.
                        discoveryClient().get("/discovery/list/$type/$id") {
                            if (!favoriteIds.isNullOrEmpty()) {
                                parameter("favorites", favoriteIds.joinToString(","))
                            }
                        }
                    } else {
                        // Without an id, the list is requested by type alone and favoriteIds is
                        // ignored.
                        discoveryClient().get("/discovery/list/$type") {}
                    }
                val gson = Gson()
                val type = object : TypeToken<TiledItemResponse>() {}.type
                val jsonBody: String = response.bodyAsText()
                // The body is parsed before the status is checked, so a non-JSON error body throws
                // and ends in the catch as null.
                val responseData: TiledItemResponse =
                    gson.fromJson(
                        jsonBody,
                        type,
                    )
                if (response.status == HttpStatusCode.OK) {
                    // valueOf needs the uppercased listType to match an enum name exactly. An
                    // unknown value throws and makes the whole call return null.
                    responseData.let { tiledItemResponse ->
                        TiledItem(
                            id = tiledItemResponse.id,
                            listType = DiscoveryListType.valueOf(tiledItemResponse.listType.uppercase()),
                            title = tiledItemResponse.title,
                            displayTitle = tiledItemResponse.displayTitle ?: "",
                            previewImage = tiledItemResponse.previewImage,
                            recipes =
                                tiledItemResponse.recipes.map { recipe ->
                                    val steps =
                                        Step().apply {
                                            // A missing lastStepImage becomes an empty name, so
                                            // every recipe still gets exactly one step with an
                                            // image.
                                            image =
                                                Image(
                                                    name = recipe.lastStepImage ?: "",
                                                )
                                        }

                                    // imageList always holds two entries, the cover and then the
                                    // favorite, even when both names are empty.
                                    Recipe(
                                        id = recipe.id,
                                        imageList = buildImages(recipe.favImage ?: "", recipe.cover ?: ""),
                                        title = recipe.title,
                                        rtype = recipe.rtype,
                                        cookingTime = recipe.cookingTime,
                                        preparationTime = recipe.preparationTime,
                                        steps = realmListOf(steps),
                                        gdocs = recipe.gdocs,
                                    )
                                },
                        )
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Loads every list on the discovery screen. It returns an empty list on a non-OK status or on
     * any exception.
     */
    override suspend fun getTiledItems(favoriteIds: List<String>?): List<TiledItem> =
        withContext(Dispatchers.IO) {
            try {
                val response =
                    discoveryClient().get("/discovery/screen") {
                        // The screen endpoint is always asked for version 2 of its layout.
                        parameter("v", "2")
                        if (!favoriteIds.isNullOrEmpty()) {
                            parameter("favorites", favoriteIds.joinToString(","))
                        }
                    }
                val gson = Gson()
                val type = object : TypeToken<DiscoveryResponse>() {}.type
                val jsonBody: String = response.bodyAsText()
                val responseData: DiscoveryResponse =
                    gson.fromJson(
                        jsonBody,
                        type,
                    )
                if (response.status == HttpStatusCode.OK) {
                    // A list whose listType fromId does not recognise is dropped and the rest are
                    // kept. getTiledItem instead fails the whole call on an unknown type.
                    responseData.lists.mapNotNull { tiledItemResponse ->
                        TiledItem(
                            id = tiledItemResponse.id,
                            listType = DiscoveryListType.fromId(tiledItemResponse.listType) ?: return@mapNotNull null,
                            title = tiledItemResponse.title,
                            displayTitle = tiledItemResponse.displayTitle ?: "",
                            previewImage = tiledItemResponse.previewImage,
                            recipes =
                                tiledItemResponse.recipes.map { recipe ->
                                    val steps =
                                        Step().apply {
                                            image =
                                                Image(
                                                    name = recipe.lastStepImage ?: "",
                                                )
                                        }

                                    Recipe(
                                        id = recipe.id,
                                        imageList = buildImages(recipe.favImage ?: "", recipe.cover ?: ""),
                                        title = recipe.title,
                                        rtype = recipe.rtype,
                                        cookingTime = recipe.cookingTime,
                                        preparationTime = recipe.preparationTime,
                                        steps = realmListOf(steps),
                                        gdocs = recipe.gdocs,
                                    )
                                },
                        )
                    }
                } else {
                    // A non-OK status gives an empty list, the same as a failure.
                    emptyList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }

    /**
     * Builds the two-image list used by both tile mappers. The order is fixed as cover first, then
     * favorite.
     */
    private fun buildImages(
        favImage: String,
        cover: String,
    ): RealmList<Image> {
        val coverImage =
            Image(
                name = cover,
                type = "cover",
            )
        // This local shadows the favImage parameter. The parameter's value is consumed in the name
        // argument before the shadow takes effect.
        val favImage =
            Image(
                name = favImage,
                type = "favorite",
            )
        return realmListOf<Image>().apply {
            add(coverImage)
            add(favImage)
        }
    }

    /**
     * Fetches search suggestions for a term. It returns null on a non-OK status, an empty body or
     * any exception.
     */
    override suspend fun searchTerm(term: String): DiscoverySearchResponse? =
        withContext(Dispatchers.IO) {
            try {
                val response =
                    discoveryClient().get("/suggestions") {
                        parameter("term", term)
                    }
                val type = object : TypeToken<DiscoverySearchResponse>() {}.type
                // The status is checked before the body is read, so error bodies are never parsed.
                if (response.status != HttpStatusCode.OK) {
                    return@withContext null
                }
                val gson = getGson()
                val jsonBody: String = response.bodyAsText()
                // Gson returns null here for an empty body, which the nullable return type allows.
                gson.fromJson<DiscoverySearchResponse>(jsonBody, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Builds a new lenient Gson on every call. Lenient parsing accepts JSON that strict mode
     * rejects, such as unquoted names.
     */
    fun getGson(): Gson {
        val gsonBuilder =
            GsonBuilder().apply {
                setLenient()
            }
        return gsonBuilder.create()
    }

    // Resolves the "DISCOVERYCLIENT" HttpClient from the root Koin scope, parameterised with the user database.
    private fun discoveryClient(): HttpClient =
        get(named("DISCOVERYCLIENT")) { parametersOf(userDatabase.get()) }
}
