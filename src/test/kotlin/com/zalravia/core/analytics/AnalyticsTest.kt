/*
 * Hands the Koin-provided Analytics a sponsor pixel address on a local JDK HttpServer and checks
 * that the request arrives as a POST with its path and query intact. The server records each
 * request's method and URI in a queue and is stopped, along with Koin, after the test.
 */
package com.zalravia.core.analytics

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private val received = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system pick a free loopback port, which is read back later from
     * address.port.
     */
    private val pixelHost = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            received += exchange.requestMethod + " " + exchange.requestURI
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun stopApp() {
        pixelHost.stop(0)
        stopKoin()
    }

    @Test
    fun sponsorPixelLeavesTheAppThroughTheWebservice() {
        val analytics = GlobalContext.get().get<Analytics>()

        analytics.trackSponsorPixelOpen("http://127.0.0.1:${pixelHost.address.port}/pixel?campaign=7")

        assertEquals("POST /pixel?campaign=7", received.poll(10, TimeUnit.SECONDS))
    }
}
