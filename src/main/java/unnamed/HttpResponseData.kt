/*
 * Holds one received HTTP response. responseTime is stamped when this object is built, so
 * responseTime minus requestTime spans from the request until construction.
 */
package unnamed

import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import unnamed.HttpStatusCode
import io.ktor.util.date.GMTDate

import kotlin.coroutines.CoroutineContext

public class HttpResponseData internal constructor(
    public val statusCode: HttpStatusCode,
    public val requestTime: GMTDate,
    public val headers: Headers,
    public val version: HttpProtocolVersion,
    public val body: Any,
    public val callContext: CoroutineContext
) {
    public val responseTime: GMTDate = GMTDate()

    override fun toString(): String = "HttpResponseData=(statusCode=$statusCode)"
}
