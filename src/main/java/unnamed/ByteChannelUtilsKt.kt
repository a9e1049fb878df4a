/*
 * Wraps a whole byte array, from offset zero to its end, in a readable channel.
 */
package unnamed

import io.ktor.utils.io.ByteReadChannel

public fun toByteReadChannel(content: ByteArray): ByteReadChannel = ByteChannels.fromBytes(content, 0, content.size)
