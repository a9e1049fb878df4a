/*
 * Pairs a byte-channel factory, which must be set before reading, with an optional length.
 */
package unnamed

import io.ktor.utils.io.ByteReadChannel

class ContentSource {
    lateinit var channelProvider: () -> ByteReadChannel
    var contentLength: Long? = null
}
