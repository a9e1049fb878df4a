/*
 * Wraps the shopping-list web service: each suspend method resolves an HttpClient through
 * createHttpClient, sends one request to a relative path, and turns the reply into a
 * NetworkResult. Replies with a status other than 200 become NetworkResult.Error, and any thrown
 * exception is caught and also becomes NetworkResult.Error. Replies with a body are parsed with
 * org.json, and a single field is pulled out, such as "id" or "token". No state is kept between
 * calls, so the methods can be called in any order. fetchToken also starts a Firebase sign-in with
 * the token it receives.
 */
package com.zalravia.network.webservice.shoppinglist

import com.google.firebase.auth.FirebaseAuth
import com.zalravia.core.extension.getJSONArrayOrEmpty
import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.content.TextContent
import org.json.JSONObject
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import org.koin.core.component.KoinComponent
import unnamed.NetworkResult
import unnamed.UserDatabaseProvider
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import unnamed.WebserviceShoppingList

/**
 * KoinComponent is what lets createHttpClient call get() to resolve the client.
 */
internal class WebserviceShoppingListImpl(
    private val userDatabase: UserDatabaseProvider
) : WebserviceShoppingList, KoinComponent {

    companion object

    /**
     * A client is resolved on every request, with userDatabase.get() read at call time as its
     * parameter.
     */
    private fun createHttpClient() =
        get<HttpClient> { parametersOf(userDatabase.get()) }

    /**
     * The first list holds the owner entries followed by the user entries, and the second list
     * holds only the user entries.
     */
    override suspend fun getShoppingLists(): NetworkResult<Pair<List<String>, List<String>>> =
        try {
            val client = createHttpClient()
            val response = client.get {
                url("accounts/me/lists")
                method = HttpMethod.Get
            }

            // Only status 200 counts as success. Any other status, including other 2xx codes,
            // yields NetworkResult.Error without reading the body.
            if (response.status == HttpStatusCode.OK) {
                val body = response.bodyAsText()
                val json = JSONObject(body)

                val listDataOwner = ArrayList<String>()
                val listDataUser = ArrayList<String>()

                // Each array keeps the server's order. Entries are read with getString, so a
                // missing key or a value that is not a string throws and ends in NetworkResult.Error.
                val jsonArrayOwn = json.getJSONArrayOrEmpty("owner")
                var i = 0
                while (i < jsonArrayOwn.length()) {
                    listDataOwner.add(jsonArrayOwn.getString(i))
                    i += 1
                }
                val jsonArrayUser = json.getJSONArrayOrEmpty("user")
                var x = 0
                while (x < jsonArrayUser.length()) {
                    listDataUser.add(jsonArrayUser.getString(x))
                    x += 1
                }

                // With owner ["a"] and user ["b","c"], this gives ["a","b","c"], so every user
                // entry appears in both halves of the returned Pair.
                val resultList = listDataOwner + listDataUser

                NetworkResult.Success(Pair(resultList, listDataUser))
            } else {
                NetworkResult.Error
            }
        } catch (e: Exception) {
            // Any exception lands here and becomes NetworkResult.Error. That includes network failures, a
            // body that is not JSON, a missing key, and cancellation of the calling coroutine.
            e.printStackTrace()
            NetworkResult.Error
        }

    override suspend fun deleteShoppingList(cartId: String): NetworkResult<String> =
        try {
            val client = createHttpClient()

            val response = client.delete {
                // cartId is inserted into the path as given, so it must already be a valid single
                // path segment.
                url("lists/$cartId")
                method = HttpMethod.Delete
            }

            if (response.status == HttpStatusCode.OK) {
                // The result echoes the cartId passed in rather than anything read from the
                // response, which is empty or ignored.
                NetworkResult.Success(cartId)
            } else {
                NetworkResult.Error
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResult.Error
        }


    override suspend fun createShoppingList(title: String, color: String): NetworkResult<String> =
        try {
            // The request body has the form {"title":…, "background":color, "icon":""}, and icon
            // is always sent as an empty string.
            val rootNode = JSONObject()

            with(rootNode) {
                put("title", title)
                put("background", color)
                put("icon", "")
            }
            val client = createHttpClient()

            val response = client.post {
                url("lists")
                setBody(TextContent(rootNode.toString(), ContentType.Application.Json))
                method = HttpMethod.Post
            }

            if (response.status == HttpStatusCode.OK) {
                val body = response.bodyAsText()
                val json = JSONObject(body)
                // getString throws if "id" is missing or is not a string, and that exception is
                // turned into NetworkResult.Error by the catch block.
                val id = json.getString("id")
                NetworkResult.Success(id)
            } else {
                NetworkResult.Error
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResult.Error
        }

    override suspend fun consumeToken(inviteToken: String): NetworkResult<String> =
        try {

            val client = createHttpClient()
            val response = client.post {
                // The invite token goes into the path as given, so it must be usable as a path
                // segment.
                url("lists/consume/$inviteToken")
                method = HttpMethod.Post
            }

            if (response.status == HttpStatusCode.OK) {

                val body = response.bodyAsText()
                val json = JSONObject(body)
                // On success the result is the id from the response body, not the token that was
                // sent.
                val cartId = json.getString("id")
                NetworkResult.Success(cartId)
            } else {
                NetworkResult.Error
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResult.Error
        }

    override suspend fun removeUserFromList(listId: String, userId: String): NetworkResult<String> =
        try {
            val client = createHttpClient()

            val response = client.delete {
                // Both listId and userId are placed unescaped into the path.
                url("lists/$listId/users/$userId")
                method = HttpMethod.Delete
            }

            if (response.status == HttpStatusCode.OK) {
                // The result echoes the userId passed in.
                NetworkResult.Success(userId)
            } else {
                NetworkResult.Error
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResult.Error
        }

    override suspend fun fetchToken(): NetworkResult<String> =
        try {
            val client = createHttpClient()
            val response = client.get {
                url("auth/bridge")
                method = HttpMethod.Get
            }

            if (response.status == HttpStatusCode.OK) {

                val body = response.bodyAsText()
                val json = JSONObject(body)
                // getString throws if "token" is absent, so no sign-in is attempted and the method
                // returns NetworkResult.Error.
                val token = json.getString("token")

                // Sign in to Firebase with the custom token
                FirebaseAuth.getInstance().signInWithCustomToken(token)
                    .addOnFailureListener {
                        // Both listeners return Unit and do nothing else, so the outcome of the
                        // sign-in is not reported anywhere.
                        Unit
                    }
                    .addOnSuccessListener {
                        Unit
                    }

                // Success is returned right after the sign-in task starts, not when it finishes,
                // so a failed Firebase sign-in still yields NetworkResult.Success with the token.
                NetworkResult.Success(token)
            } else {
                NetworkResult.Error
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResult.Error
        }

    override suspend fun createInviteToken(cartId: String): NetworkResult<String> =
        try {
            val client = createHttpClient()
            val response = client.post {
                // cartId is placed unescaped into the path, and the service answers with the
                // invite token.
                url("lists/$cartId/invite")
                method = HttpMethod.Post
            }

            if (response.status == HttpStatusCode.OK) {

                val body = response.bodyAsText()
                val json = JSONObject(body)
                // The token returned here is the value that consumeToken later takes as
                // inviteToken.
                val token = json.getString("token")
                NetworkResult.Success(token)

            } else {
                NetworkResult.Error
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkResult.Error
        }
}
