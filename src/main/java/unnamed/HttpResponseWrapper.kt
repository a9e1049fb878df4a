/*
 * Wraps another HttpResponse, swapping in its own call while forwarding request, status, content,
 * url and coroutine context to origin on every read, since these are getters.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import io.ktor.http.Url
import kotlin.coroutines.CoroutineContext

class HttpResponseWrapper(override val call: HttpClientCall, private val origin: HttpResponse) : HttpResponse {
    override val request: HttpMethod get() = origin.request
    override val status: HttpStatusCode get() = origin.status
    override val content: ByteReadChannel get() = origin.content
    override val url: Url get() = origin.url
    override val coroutineContext: CoroutineContext get() = origin.coroutineContext
}
