package com.zalravia.network.webservice

import com.google.gson.Gson
import com.zalravia.app.zalravia.Host
import com.zalravia.core.data.model.account.UserResponse
import com.zalravia.stubs.backend.StubBackend
import io.ktor.http.Url
import java.net.HttpURLConnection
import java.net.URL
import org.junit.rules.ExternalResource
import unnamed.RealmUserRepository

/**
 * Starts the stub backend on 127.0.0.1 and points the Host setting at it; the webservices take
 * their HTTP clients from the Koin context MyApp started, each built by the app's builders for the
 * user the caller passes.
 */
class StubBackendRule : ExternalResource() {
    lateinit var backend: StubBackend

    override fun before() {
        backend = StubBackend.start(0)
        Host.backend = Url(backend.baseUrl)
    }

    override fun after() {
        Host.backend = null
        backend.stop()
    }

    /**
     * The app's internal webservice class [className] (visible to the app's own Koin modules only),
     * built with [args] and handed on as the interface its callers use.
     */
    inline fun <reified T> internalWebservice(className: String, vararg args: Any): T =
        Class.forName(className).constructors.single().newInstance(*args) as T

    /** Registers [email] on the backend and stores the answer as the app's logged-in user. */
    fun logIn(users: RealmUserRepository, email: String): UserResponse {
        val connection = URL(backend.baseUrl + "/auth/register").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use {
            it.write(Gson().toJson(mapOf("email" to email, "password" to "secret1", "firstName" to "Ada")).toByteArray())
        }
        val response = Gson().fromJson(connection.inputStream.reader().readText(), UserResponse::class.java)
        users.get()
        users.saveLoginResponse(response, isLogin = true, loggedInEmail = true, lastDailyFetched = null)
        return response
    }
}
