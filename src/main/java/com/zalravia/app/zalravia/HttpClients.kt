/*
 * Builds Ktor clients on OkHttp for the app's backend calls. The discovery client always rewrites
 * Accept, adds the key, User-Agent and token headers, and appends lang, store and preferences
 * query values on host KPTN. The general client does the same minus preferences for any host, but
 * for REWE it sets only the host. Both log, parse with Gson, use 30-second timeouts and return
 * failed responses without throwing.
 */
package com.zalravia.app.zalravia

import android.os.Build
import com.zalravia.core.data.model.User
import com.zalravia.core.helper.LocaleHelper
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.serialization.gson.gson

fun createDiscoveryHttpClient(localeHelper: LocaleHelper, user: User) =
    HttpClient(OkHttp) {
        // The OkHttp interceptor sees the finished request, so it replaces any Accept header that
        // Ktor or ContentNegotiation added.
        engine {
            // Replace the default Accept header with the versioned API media type
            addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .removeHeader("Accept")
                        .addHeader("Accept", "application/vnd.zalravia.mobile-v8+json")
                        .build()
                )
            }
        }
        install(DefaultRequest) {
            header("kptnkey", "YOUR_API_KEY")
            header("User-Agent", "Platform/Android/" + Build.VERSION.RELEASE + " App/8.18.1")
            header("token", user.accessToken)
            url {
                parameters.append("lang", localeHelper.getSavedLanguage())
                parameters.append("store", countryOrDefault(localeHelper, user))
                // The user's food-preference tags are joined by joinFoodPreferenceTags, for
                // example "vegan,lowcarb,".
                parameters.append("preferences", joinFoodPreferenceTags(user))
            }
            hostOf(Host.KPTN)
        }

        install(Logging) {}
        install(ContentNegotiation) {
            gson()
        }
        install(HttpTimeout) {
            // 30 * 1000 = 30000 ms, for both connecting and waiting on socket data.
            connectTimeoutMillis = 30 * 1000
            socketTimeoutMillis = 30 * 1000
        }
        // Non-2xx responses come back as normal results, so callers must check the status
        // themselves.
        expectSuccess = false
    }

fun createHttpClient(
    localeHelper: LocaleHelper,
    host: Host,
    user: User
) = HttpClient(OkHttp) {
    engine {
        // REWE requests keep their default Accept header
        if (host != Host.REWE) {
            addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .removeHeader("Accept")
                        .addHeader("Accept", "application/vnd.zalravia.mobile-v8+json")
                        .build()
                )
            }
        }
    }
    install(DefaultRequest) {
        // REWE requests get no API key, User-Agent, token, lang or store values; only the host applies
        // to them.
        if (host != Host.REWE) {
            header("kptnkey", "YOUR_API_KEY")
            header("User-Agent", "Platform/Android/" + Build.VERSION.RELEASE + " App/8.18.1")
            header("token", user.accessToken)
            url {
                parameters.append("lang", localeHelper.getSavedLanguage())
                parameters.append("store", countryOrDefault(localeHelper, user))
            }

        }
        // The host applies to every Host value, REWE included.
        hostOf(host)
    }
    install(Logging) {}
    install(ContentNegotiation) {
        gson()
    }
    install(HttpTimeout) {
        connectTimeoutMillis = 30 * 1000
        socketTimeoutMillis = 30 * 1000
    }
    expectSuccess = false
}

/**
 * An empty country falls back to the locale default; for example "" gives getDefaultCountry(),
 * while "DE" stays "DE".
 */
private fun countryOrDefault(localeHelper: LocaleHelper, user: User) =
    user.country.ifEmpty { localeHelper.getDefaultCountry() }

/**
 * Each tag is followed by a comma, so two tags give "a,b," and no preferences give "".
 */
fun joinFoodPreferenceTags(user: User): String {
    var tags = ""
    for (preference in user.foodPreferences) {
        tags = tags + preference.tag + ","
    }
    return tags
}
