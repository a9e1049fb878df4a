/*
 * Posts a JSON body through the injected HttpClient to one of two store search paths and saves the
 * returned list. getClosestStores sends a location object with long and lat, while
 * getStoresByOwner sends an ownerId. Each compares response.i() with qt1.e0.B(). On a match, the
 * body text goes through a fresh createGson result into a List<Store>, which saveStores writes
 * with a StoreClosestTransaction. A mismatch or any exception is reported as failure without
 * saving anything.
 */
package com.zalravia.app.zalravia.services

import com.zalravia.core.data.model.Store

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.readText
import io.ktor.http.takeFrom

import org.json.JSONObject

import unnamed.eu1
import unnamed.k02
import unnamed.m31
import unnamed.ns1
import unnamed.ot1
import unnamed.q11
import unnamed.qt1
import unnamed.r11
import unnamed.ts1
import unnamed.ys1

class WebserviceStores(private val storesClient: HttpClient) {

    /**
     * Carries no payload, so callers learn only whether the call went through; the stores
     * themselves are reached through the database.
     */
    sealed class StoresResult {
        object Success : StoresResult()
        object Failure : StoresResult()
    }

    suspend fun getClosestStores(longitude: Double, latitude: Double): StoresResult {
        return try {
            val jsonObject = JSONObject()
            val location = JSONObject()
            location.put("long", longitude)
            location.put("lat", latitude)

            jsonObject.put("location", location)

            // POST request with the JSON as text body
            val request = HttpRequestBuilder()
            request.url("http", "localhost", 0, "/")
            request.l(ot1.j.e())
            request.i(ts1.b)
            request.h().takeFrom("stores/searchForAllOwner?kptnkey=API_KEY_PLACEHOLDER")
            request.i(eu1(jsonObject.toString(), ys1.a.d.b()))
            val response: ns1 = HttpStatement(request, storesClient).c()

            if (response.i() != qt1.e0.B()) {
                StoresResult.Failure
            } else {
                // The anonymous subclass keeps List<Store> in its generic superclass signature,
                // which type erasure would drop from a plain class literal.
                val storesType = object : m31<List<Store>>() {}.e()

                val gson = createGson()
                val storesList: List<Store> = gson.l(response.readText(), storesType)
                // True makes exactly the fetched stores the closest ones and clears the mark on
                // every other Store the transaction's query returns.
                saveStores(storesList, true)

                StoresResult.Success
            }

        } catch (e: Exception) {
            e.printStackTrace()
            StoresResult.Failure
        }
    }

    fun createGson(): q11 {
        val gsonBuilder = r11()
        gsonBuilder.e()
        return gsonBuilder.b()
    }

    suspend fun getStoresByOwner(ownerId: String): Boolean {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("ownerId", ownerId)

            // POST request with the JSON as text body
            val request = HttpRequestBuilder()
            request.url("http", "localhost", 0, "/")
            request.l(ot1.j.e())
            request.i(ts1.b)
            request.h().takeFrom("stores/search?kptnkey=API_KEY_PLACEHOLDER")
            request.i(eu1(jsonObject.toString(), ys1.a.d.b()))
            val response: ns1 = HttpStatement(request, storesClient).c()

            if (response.i() != qt1.e0.B()) {
                false
            } else {
                val storesType = object : m31<List<Store>>() {}.e()

                val gson = createGson()
                val storesList: List<Store> = gson.l(response.readText(), storesType)
                // False keeps the closest marks as they were before this call, so an owner search
                // does not change what getClosestStores marked.
                saveStores(storesList, false)

                true
            }

        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * @param keepClosest whether the given stores are marked as the closest ones; otherwise the
     * stores already marked as closest keep that mark
     */
    fun saveStores(storesList: List<Store>, keepClosest: Boolean) {
        val database = k02.b1()

        // uuids of the stores that are marked as closest after saving
        val oldClosestUuids = if (keepClosest) {
            storesList.map { it.uuid }
        } else {
            val closestStores = database.m1(Store::class.java)
                .equalTo("isClosest", true)
                .findAll()
            closestStores.map { it.uuid }
        }

        database.W0(StoreClosestTransaction(storesList, oldClosestUuids))

        database.close()
    }

}
