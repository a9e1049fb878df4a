/*
 * Fetches store lists from a web service with Ktor and caches them in Realm. Each fetch method
 * builds a JSON POST, runs it on the shared client and parses a 200 response with a lenient Gson
 * into stores. It then hands them to saveStores, which upserts them and recomputes every stored
 * store's isClosest flag. A non-200 status or any exception yields Failure or false without
 * writing the result.
 */
package com.zalravia.network.webservice.stores

import com.google.gson.GsonBuilder
import com.zalravia.core.data.model.Store
import com.zalravia.network.webservice.stores.model.Location
import com.zalravia.network.webservice.stores.model.OwnerIdRequest
import com.zalravia.network.webservice.stores.model.StoresLocationRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.realm.Realm
import org.json.JSONObject

class WebserviceStores(val storesClient: HttpClient) {

    @Suppress("SpellCheckingInspection")
    suspend fun getClosestStores(longitude: Double, latitude: Double): Result {
        try {
            val request = HttpRequestBuilder()
            with(request) {
                url("stores/searchForAllOwner?kptnkey=YOUR_KPTN_KEY")
                setBody(StoresLocationRequest(Location(longitude, latitude)))
                contentType(ContentType.Application.Json)
                method = HttpMethod.Post
            }

            val storesRequest = HttpStatement(request, storesClient)
            val response = storesRequest.execute()
            // Returning early here means a rejected request never touches the stored stores.
            if (response.status != HttpStatusCode.OK) {
                return Result.Failure
            }

            val content = response.bodyAsText()
            val gson = createGson()
            // The TypeToken subclass supplies the full List<Store> type, which type erasure would
            // otherwise lose.
            val stores = gson.fromJson<List<Store>>(content, StoresListType().type)
            // Passing true makes this result replace the whole set of stores flagged as closest.
            saveStores(stores, isClosest = true)
            return Result.Success
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Result.Failure
    }

    @Suppress("SpellCheckingInspection")
    suspend fun getStoresByOwner(ownerId: String?): Boolean {
        try {
            val json = JSONObject().apply {
                put("ownerId", ownerId)
            }
            val request = HttpRequestBuilder()
            with(request) {
                url("stores/search?kptnkey=YOUR_KPTN_KEY")
                setBody(OwnerIdRequest(ownerId))
                contentType(ContentType.Application.Json)
                method = HttpMethod.Post
            }

            val storesRequest = HttpStatement(request, storesClient)
            val response = storesRequest.execute()
            if (response.status != HttpStatusCode.OK) return false

            val content = response.bodyAsText()
            val gson = createGson()
            val stores = gson.fromJson<List<Store>>(content, OwnerStoresType().type)
            // Passing false keeps the current closest set, so owner results do not change which
            // stores are flagged.
            saveStores(stores, isClosest = false)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Lenient mode lets Gson accept JSON that strict parsing would reject.
     */
    fun createGson() = GsonBuilder().run {
        setLenient()
        create()
    }

    fun saveStores(stores: List<Store>, isClosest: Boolean) {
        // Each call opens its own Realm instance, and the finally block closes it even if the
        // query or transaction throws.
        val realm = Realm.getDefaultInstance()
        try {
        // The existing closest uuids are read before the upsert, because insertOrUpdate overwrites
        // isClosest with whatever the fetched objects carry.
        val closestStores = if (isClosest)
            stores.map { it.uuid }
        else
            realm.where(Store::class.java).equalTo("isClosest", true).findAll().map { it.uuid }

        // Example: A and B are flagged. A closest fetch returning B and C leaves only B and C
        // flagged. A later owner fetch returning D keeps B and C flagged and sets D to false.
        realm.executeTransaction {
            it.insertOrUpdate(stores)
            // mark every stored store as closest if its uuid is in closestStores
            val allStores = it.where(Store::class.java).findAll()
            allStores.forEach { store ->
                store.isClosest = closestStores.contains(store.uuid)
            }
        }
        } finally {
            realm.close()
        }
    }

    /**
     * Both cases carry no data, so callers learn only whether the fetch and save went through.
     */
    sealed class Result {
        object Success : Result()
        object Failure : Result()
    }
}
