package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Holds callbacks until flushPending runs once, and after that invokes them directly. If
 * invalidGetter returns true, a flush is forced on dispatch.
 */
class CallbackQueue<T>(
    private val callbackInvoker: (T) -> Unit,
    private val invalidGetter: (() -> Boolean)? = null
) {
    private val lock = ReentrantLock()
    private var flushed = false
    private val pendingCallbacks = java.util.ArrayList<T>()

    fun flushPending(): Boolean {
        // Unlocked fast path, rechecked under the lock.
        if (flushed) return false

        val toFlush = lock.withLock {
            if (flushed) return false
            flushed = true

            val snapshot = pendingCallbacks.toList()
            pendingCallbacks.clear()
            snapshot
        }

        // Invoked outside the lock, so callbacks may call dispatch or remove.
        toFlush.forEach { callbackInvoker(it) }
        return true
    }

    fun dispatch(callback: T) {
        // If the getter reports an invalid state, flush the queued callbacks before handling the new one
        if (invalidGetter?.invoke() == true) {
            flushPending()
        }

        if (flushed) {
            callbackInvoker(callback)
            return
        }

        // Queue it in a lock to avoid race conditions where the queue is flushed while we try to add to it
        val queued = lock.withLock {
            // A flush may have happened between the unlocked check and taking the lock.
            if (flushed) {
                false
            } else {
                pendingCallbacks.add(callback)
                true
            }
        }

        if (!queued) {
            callbackInvoker(callback)
        }
    }

    fun remove(callback: T) {
        lock.withLock {
            pendingCallbacks.remove(callback)
        }
    }
}
