/*
 * Ktor extension helpers for reading a charset parameter from header values and adding one to
 * content types.
 */
package unnamed

import io.ktor.http.ContentType
import io.ktor.http.HeaderValueWithParameters
import java.nio.charset.Charset

val HeaderValueWithParameters.charsetOrNull: Charset?
    get() {
        var charset: Charset? = null
        // Unknown or malformed charset names give null instead of throwing.
        try {
            parameter("charset")?.let { charset = Charset.forName(it) }
        } catch (_: IllegalArgumentException) {
            // ignore
        }
        return charset
    }

fun ContentType.withCharset(charset: Charset): ContentType {
    return withParameter("charset", charset.name())
}

fun ContentType.withCharsetIfNeeded(charset: Charset): ContentType {
    // Only a "text" top-level type, matched in any case, gets the parameter; others come back
    // unchanged.
    return if (contentType.lowercase() == "text") {
        withParameter("charset", charset.name())
    } else {
        this
    }
}
