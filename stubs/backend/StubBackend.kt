// Stand-in for the app's backend, written for this project (not the real service).
// A small HTTP server on 127.0.0.1 that answers the endpoints the app's webservice classes call,
// with data held in memory and seeded from stubs/backend/seed.json.
package com.zalravia.stubs.backend

import com.google.gson.JsonElement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Start with [StubBackend.start]; every app host (mobile.recipes.example, stores.recipes.example,
 * shop.grocer.example) is served on the one port. Paths do not collide between hosts, so routing is
 * by path alone and the Host header is ignored. A leading "/_host/<anything>" segment pair is
 * stripped too, for a caller that prefers one base URL per host.
 */
class StubBackend private constructor(
    private val server: HttpServer,
    private val executor: ExecutorService,
    val data: BackendData,
) {
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    companion object {
        const val DEFAULT_SEED = "stubs/backend/seed.json"

        /** Starts on [port] (0 = any free port), seeded from [seedPath] (see [loadSeedText]). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, seedPath: String = DEFAULT_SEED): StubBackend {
            val data = BackendData(loadSeedText(seedPath))
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
            val router = Router(data)
            server.createContext("/") { exchange -> router.handle(exchange) }
            server.executor = executor
            server.start()
            return StubBackend(server, executor, data)
        }

        /** Reads the seed from a file path (relative to the working directory), else from the classpath. */
        fun loadSeedText(seedPath: String): String {
            val file = File(seedPath)
            if (file.isFile) return file.readText()
            val resource = StubBackend::class.java.getResourceAsStream("/" + seedPath.trimStart('/'))
                ?: StubBackend::class.java.getResourceAsStream("/stubs/backend/seed.json")
                ?: StubBackend::class.java.getResourceAsStream("/seed.json")
                ?: error("seed not found: $seedPath (no file and no classpath resource)")
            return resource.use { it.readBytes().toString(StandardCharsets.UTF_8) }
        }
    }
}

/** Usage: main [port] [seedPath]; or -Dstub.backend.port / -Dstub.backend.seed. Blocks. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: System.getProperty("stub.backend.port")?.toIntOrNull() ?: 8089
    val seed = args.getOrNull(1) ?: System.getProperty("stub.backend.seed") ?: StubBackend.DEFAULT_SEED
    val backend = StubBackend.start(port, seed)
    println("stub backend listening on ${backend.baseUrl}")
    Thread.currentThread().join()
}

/** One request as the handlers see it. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    private val headers: Map<String, String>,
    val bodyBytes: ByteArray,
    val params: MutableMap<String, String> = mutableMapOf(),
) {
    val body: String by lazy { bodyBytes.toString(StandardCharsets.UTF_8) }
    fun header(name: String): String? = headers[name.lowercase()]
    fun param(name: String): String = params.getValue(name)

    /** Absolute base for image URLs, taken from the Host header so it matches what the app used. */
    val imageBase: String
        get() = "http://" + (header("host") ?: "127.0.0.1")

    fun json(): JsonElement? = if (body.isBlank()) null else try {
        com.google.gson.JsonParser.parseString(body)
    } catch (e: Exception) {
        null
    }
}

class Reply(val status: Int, val body: ByteArray, val contentType: String, val headers: Map<String, String> = emptyMap()) {
    companion object {
        fun json(status: Int, element: Any?): Reply =
            Reply(status, Json.gson.toJson(Json.toTree(element)).toByteArray(), "application/json; charset=utf-8")

        fun ok(element: Any?) = json(200, element)
        fun error(status: Int, code: String) = json(status, mapOf("error" to code))
        fun empty(status: Int = 200) = Reply(status, ByteArray(0), "application/json; charset=utf-8")
    }
}

private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Reply)

class Router(private val data: BackendData) {
    private val routes = mutableListOf<Route>()

    init {
        AccountRoutes(data).register(this)
        ContentRoutes(data).register(this)
        PlannerRoutes(data).register(this)
    }

    fun add(method: String, pattern: String, handler: (Call) -> Reply) {
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    fun handle(exchange: HttpExchange) {
        val reply = try {
            dispatch(exchange)
        } catch (e: Exception) {
            e.printStackTrace()
            Reply.error(500, "server_error")
        }
        try {
            reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
            exchange.responseHeaders.set("Content-Type", reply.contentType)
            if (reply.body.isEmpty()) {
                exchange.sendResponseHeaders(reply.status, -1)
            } else {
                exchange.sendResponseHeaders(reply.status, reply.body.size.toLong())
                exchange.responseBody.use { it.write(reply.body) }
            }
        } finally {
            exchange.close()
        }
    }

    private fun dispatch(exchange: HttpExchange): Reply {
        val method = exchange.requestMethod.uppercase()
        var path = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { decode(it) }
        if (path.size >= 2 && path[0] == "_host") path = path.drop(2)
        val query = parseQuery(exchange.requestURI.rawQuery)
        val headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to (v.lastOrNull() ?: "") }
        val body = exchange.requestBody.use { it.readBytes() }
        val call = Call(method, path.joinToString("/"), query, headers, body)

        var pathMatched = false
        for (route in routes) {
            val params = match(route.segments, path) ?: continue
            pathMatched = true
            if (route.method != method) continue
            call.params.clear()
            call.params.putAll(params)
            return synchronized(data) { route.handler(call) }
        }
        return if (pathMatched) Reply.error(405, "method_not_allowed") else Reply.error(404, "not_found")
    }

    private fun match(pattern: List<String>, path: List<String>): Map<String, String>? {
        if (pattern.size != path.size) return null
        val params = mutableMapOf<String, String>()
        for (i in pattern.indices) {
            val p = pattern[i]
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = path[i]
            else if (p != path[i]) return null
        }
        return params
    }

    companion object {
        fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8)

        fun parseQuery(raw: String?): Map<String, String> {
            if (raw.isNullOrEmpty()) return emptyMap()
            val out = LinkedHashMap<String, String>()
            for (pair in raw.split('&')) {
                if (pair.isEmpty()) continue
                val i = pair.indexOf('=')
                val key = URLDecoder.decode(if (i < 0) pair else pair.substring(0, i), StandardCharsets.UTF_8)
                val value = if (i < 0) "" else URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8)
                // Repeated keys (e.g. a filter named like the query type) are joined with commas.
                out[key] = out[key]?.let { "$it,$value" } ?: value
            }
            return out
        }
    }
}
