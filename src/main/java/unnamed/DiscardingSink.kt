/*
 * A ByteSink that drops everything written to it by skipping those bytes in the source, with no
 * timeout.
 */
package unnamed

import java.io.EOFException

internal class DiscardingSink : ByteSink {
    @Throws(EOFException::class)
    override fun write(source: DataBuffer, byteCount: Long) {
        source.skip(byteCount)
    }

    override fun flush() {}

    override fun timeout(): IoTimeout {
        return IoTimeout.NONE
    }

    override fun close() {}
}
