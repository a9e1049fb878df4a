/*
 * Defines a shared logger and a set of five payload classes, including byte arrays, strings and
 * channels.
 */
package unnamed

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel

internal val logger = simpleLogger("io.ktor.client.plugins.contentnegotiation.ContentNegotiation")

internal val supportedTypes = setOf(
    ByteArray::class,
    String::class,
    ResponseStatus::class,
    ByteReadChannel::class,
    OutgoingContent::class,
)
