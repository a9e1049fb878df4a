/*
 * acquire allocates a new heap ByteBuffer on each call and prepares it with BufferUtils; recycle
 * keeps nothing.
 */
package unnamed

import java.nio.ByteBuffer

internal object DirectByteBufferPool : ByteBufferPool {
    override fun acquire(size: Int): ByteBuffer {
        return BufferUtils.prepare(ByteBuffer.allocate(size))
    }

    override fun recycle(instance: ByteBuffer) {}
}
