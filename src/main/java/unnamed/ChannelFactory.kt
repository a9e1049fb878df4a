/*
 * Picks a channel implementation from the requested capacity and overflow policy, and passes the
 * undelivered-element callback to whichever one is built. Capacities 0, -1, Int.MAX_VALUE and -2
 * each have their own branch. Any other value goes to the last branch, where SUSPEND selects
 * BufferedChannel and any other policy selects ConflatedBufferedChannel with that same capacity.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.ConflatedBufferedChannel

@Suppress("FunctionName")
public fun <E> Channel(
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null
): hb1<E> =
    when (capacity) {
        0 -> {
            // With SUSPEND the buffer stays at size 0. Any other policy gets one slot instead, so
            // the policy has an element it can drop.
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                BufferedChannel(0, onUndeliveredElement)
            else
                ConflatedBufferedChannel(1, onBufferOverflow, onUndeliveredElement)
        }
        -1 -> {
            // require throws IllegalArgumentException for any policy except SUSPEND. The accepted
            // SUSPEND is then replaced by DROP_OLDEST over a single slot.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }
            ConflatedBufferedChannel<E>(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement)
        }
        Int.MAX_VALUE -> BufferedChannel(Int.MAX_VALUE, onUndeliveredElement) // ignores onBufferOverflow
        -2 -> { // uses the default capacity with SUSPEND
            if (onBufferOverflow == BufferOverflow.SUSPEND) BufferedChannel(hb1.P.a(), onUndeliveredElement)
            else ConflatedBufferedChannel(1, onBufferOverflow, onUndeliveredElement)
        }
        else -> {
            if (onBufferOverflow === BufferOverflow.SUSPEND)
                BufferedChannel(capacity, onUndeliveredElement)
            else
                ConflatedBufferedChannel(capacity, onBufferOverflow, onUndeliveredElement)
        }
    }
