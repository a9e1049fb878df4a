package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlin.coroutines.CoroutineContext

/**
 * An upstream flow together with its extra buffer capacity, overflow strategy and context.
 */
internal class BufferedFlow<T>(
    val upstream: in3<T>,
    val extraBufferCapacity: Int,
    val onBufferOverflow: BufferOverflow,
    val context: CoroutineContext
)
