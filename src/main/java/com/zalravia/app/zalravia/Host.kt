package com.zalravia.app.zalravia

import io.ktor.client.plugins.DefaultRequest
import io.ktor.http.URLProtocol
import io.ktor.http.Url

/**
 * Each url is a bare host name, with no scheme or path.
 */
enum class Host(val url: String) {
    KPTN("mobile.recipes.example"),
    STORE("stores.recipes.example"),
    REWE("shop.grocer.example");

    /** The host name the clients send to: [url], or the host of [backend] when that is set. */
    val hostName: String get() = backend?.host ?: url

    companion object {
        /**
         * The one setting that points every client at another server. Null (the default) keeps the
         * real hosts over HTTPS; a base URL such as "http://127.0.0.1:8080" sends every host there,
         * keeping the headers and parameters the clients add. Read from the system property
         * "zalravia.backend" at start; the start command and the tests may also set it directly.
         */
        @JvmStatic
        var backend: Url? = System.getProperty("zalravia.backend")?.let { Url(it) }

        /** HTTPS for the real hosts, else the scheme of [backend]. */
        val protocol: URLProtocol get() = backend?.protocol ?: URLProtocol.HTTPS

        /** The default port of [protocol] for the real hosts, else the port of [backend]. */
        val port: Int get() = backend?.port ?: protocol.defaultPort
    }
}

/** Sends the client's requests to [host]: its host name, [Host.protocol] and [Host.port]. */
fun DefaultRequest.DefaultRequestBuilder.hostOf(host: Host) {
    this.host = host.hostName
    url.protocol = Host.protocol
    port = Host.port
}
