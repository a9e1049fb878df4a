/*
 * Calls four chat endpoints of an AI web service through a Ktor HttpClient and wraps each outcome
 * in Response. Every method fetches a client from Koin, sends a GET or POST to a chats path, and
 * treats only HTTP 200 as success. On success the body text is parsed with a lenient Gson into the
 * expected model. Any other status becomes Response.Error with the status code and description.
 * Any thrown exception is printed and becomes an Error with no arguments.
 */
package com.zalravia.network.webservice.ai

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalravia.core.data.model.ai.ChatContext
import com.zalravia.core.data.model.ai.ChatResponse
import com.zalravia.core.data.model.ai.ChatsResponse
import com.zalravia.core.data.model.ai.CreateChatRequest
import com.zalravia.core.data.model.ai.UpdateChatRequest
import com.zalravia.core.data.model.network.Response
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import unnamed.UserDatabaseProvider
import unnamed.WebserviceAI

class WebserviceAIImpl(private val userDatabase: UserDatabaseProvider) :
    WebserviceAI,
    KoinComponent {

    /**
     * Any status other than 200, such as 201 or 204, takes the Error branch, because only OK is
     * compared.
     */
    override suspend fun getAllChats(): Response<ChatsResponse> {
        try {
            val response = getHttpClient().get("chats")
            return if (response.status == HttpStatusCode.OK) {
                val gson: Gson = createGson()
                Response.Success(gson.fromJson(response.bodyAsText(), object : TypeToken<ChatsResponse>() {}.type))
            } else {
                Response.Error(response.status.value, response.status.description)
            }
        } catch (e: Exception) {
            // Network and parsing failures both end here, so the caller gets an Error with its
            // default values and not the cause.
            e.printStackTrace()
            return Response.Error()
        }
    }

    override suspend fun getChat(
        context: String, recipeId: String?
    ): Response<ChatsResponse> {
        try {
            // The context value goes into the URL text unchanged, while recipeId is added through
            // parameter only when it is non-null. With a null recipeId, only the context query is
            // sent.
            val response = getHttpClient().get("chats?context=${context}") {
                recipeId?.let { parameter("recipeId", it) }
            }
            return if (response.status == HttpStatusCode.OK) {
                val gson: Gson = createGson()
                Response.Success(gson.fromJson(response.bodyAsText(), object : TypeToken<ChatsResponse>() {}.type))
            } else {
                Response.Error(response.status.value, response.status.description)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Response.Error()
        }
    }

    override suspend fun createChat(
        context: String, message: String, recipeId: String?
    ): Response<ChatResponse> {
        try {
            val response = getHttpClient().post("chats") {
                // setBody with a model object needs a serialization plugin installed on the client
                // that Koin provides.
                setBody(CreateChatRequest(ChatContext(recipeId, context), message))
                contentType(ContentType.Application.Json)
            }
            return if (response.status == HttpStatusCode.OK) {
                val gson: Gson = createGson()
                Response.Success(gson.fromJson(response.bodyAsText(), object : TypeToken<ChatResponse>() {}.type))
            } else {
                Response.Error(response.status.value, response.status.description)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Response.Error()
        }
    }

    override suspend fun updateChat(
        chatId: String, context: String, message: String, recipeId: String?
    ): Response<ChatResponse> {
        try {
            // Updates are sent as POST to chats/{chatId}, with chatId placed into the path as
            // given.
            val response = getHttpClient().post("chats/${chatId}") {
                setBody(UpdateChatRequest(ChatContext(recipeId, context), message))
                contentType(ContentType.Application.Json)
            }
            return if (response.status == HttpStatusCode.OK) {
                val gson: Gson = createGson()
                Response.Success(gson.fromJson(response.bodyAsText(), object : TypeToken<ChatResponse>() {}.type))
            } else {
                Response.Error(response.status.value, response.status.description)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Response.Error()
        }
    }

    /**
     * A new Gson is built for each successful response. setLenient lets it accept JSON that strict
     * parsing would reject.
     */
    private fun createGson(): Gson {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setLenient()
        return gsonBuilder.create()
    }

    private fun getHttpClient(): HttpClient {
        // The client is looked up by the qualifier NEWAPICLIENT on every call. The current result
        // of userDatabase.get() is passed as a Koin parameter, so the client definition receives
        // whatever that provider returns at call time.
        return get<HttpClient>(named("NEWAPICLIENT")) {
            parametersOf(userDatabase.get())
        }
    }
}
