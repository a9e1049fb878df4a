/*
 * Fetches stores from a remote service by HTTP POST, either near a coordinate or by owner id, and
 * maps each outcome to a StoresResult. Each call resolves a client from Koin, parameterized with
 * the user database, and sends a JSON body. Any status other than 200 OK becomes Failure.
 * Otherwise the body is read as text and parsed by a lenient Gson into List<Store> through a
 * TypeToken subclass. Exceptions from the request or the parsing are printed and returned as
 * Failure.
 */
package com.zalravia.network.webservice.stores

import com.google.gson.Gson
import com.zalravia.core.data.model.Store
import com.zalravia.network.webservice.stores.model.Location
import com.zalravia.network.webservice.stores.model.OwnerIdRequest
import com.zalravia.network.webservice.stores.model.StoresLocationRequest
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import com.google.gson.GsonBuilder
import unnamed.StoresResult
import unnamed.UserDatabaseProvider
import unnamed.WebserviceStores

class WebserviceStoresImpl(private val userDatabase: UserDatabaseProvider) :
    WebserviceStores, KoinComponent {

    /**
     * Longitude comes before latitude here and in Location's constructor, so swapping the
     * arguments would send the coordinates reversed.
     */
    override suspend fun getClosestStores(longitude: Double, latitude: Double): StoresResult {
        return try {
            val storeClient = createHttpClient()
            val httpResponse = storeClient.post("stores/searchForAllOwner?kptnkey=YOUR_KPTNKEY") {
                setBody(StoresLocationRequest(Location(longitude, latitude)))
                contentType(ContentType.Application.Json)
            }

            // Only 200 counts as success. A 201 or 204, for example, returns Failure without
            // reading the body.
            if (httpResponse.status != HttpStatusCode.OK) {
                return StoresResult.Failure
            }

            // The TypeToken subclass keeps the element type; with a raw List class, Gson would
            // have no Store type to build elements from.
            val type = StoreListType().type
            val gson = createGson()

            val response: List<Store> =
                gson.fromJson(httpResponse.bodyAsText(), type)

            StoresResult.Success(response)
        } catch (e: Exception) {
            // Because Exception is caught, malformed JSON from fromJson also ends here as Failure
            // instead of propagating to the caller.
            e.printStackTrace()
            StoresResult.Failure
        }
    }


    /**
     * Follows the same flow as getClosestStores, but posts the owner id and parses with
     * OwnerStoreListType.
     */
    override suspend fun getStoresByOwner(ownerId: String): StoresResult {
        return try {
            JSONObject().apply {
                put("ownerId", ownerId)
            }

            val storeClient = createHttpClient()
            val httpResponse = storeClient.post("stores/search?kptnkey=YOUR_KPTNKEY") {
                setBody(OwnerIdRequest(ownerId))
                contentType(ContentType.Application.Json)
            }

            if (httpResponse.status != HttpStatusCode.OK) {
                return StoresResult.Failure
            }

            val type = OwnerStoreListType().type
            val gson = createGson()

            val response: List<Store> = gson.fromJson(httpResponse.bodyAsText(), type)
            StoresResult.Success(response)
        } catch (e: Exception) {
            e.printStackTrace()
            StoresResult.Failure
        }
    }

    /**
     * A new Gson is built on every call, and setLenient() runs before create() so its settings
     * apply.
     */
    fun createGson(): Gson {
        return GsonBuilder().apply {
            setLenient()
        }.create()
    }

    // The store client is resolved from Koin, parameterized with the user database.
    fun createHttpClient(): HttpClient {
        // The client is looked up on every call, so parametersOf passes whatever
        // userDatabase.get() returns at that moment.
        return get<HttpClient>(named("STORECLIENT")) {
            parametersOf(userDatabase.get())
        }
    }
}
