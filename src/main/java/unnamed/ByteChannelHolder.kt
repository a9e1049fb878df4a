/*
 * Pairs a ktor byte channel with a mutable state that starts as ChannelState.Initial.
 */
package unnamed

import io.ktor.utils.io.ByteBufferChannel

public class ByteChannelHolder(public val channel: ByteBufferChannel) {
    public var status: ChannelState = ChannelState.Initial
}
