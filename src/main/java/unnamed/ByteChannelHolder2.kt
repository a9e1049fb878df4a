/*
 * Tracks a byte channel holder's closed and ended flags plus an optional job; close sets closed to
 * 1 and cancels that job.
 */
package unnamed

import io.ktor.utils.io.ByteBufferChannel
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class ByteChannelHolder2 {

    var ended: Boolean = false

    @Volatile
    private var _closeWaitJob: Any? = null

    @Volatile
    var closed = 0
    lateinit var channel: ByteBufferChannel
        private set
    fun close() {
        closed = 1
        (closeWaitJobUpdater.getAndSet(this, null) as Job?)?.cancel()
    }

    companion object {
        /**
         * Because getAndSet swaps in null, a job stored once is cancelled by at most one close
         * call.
         */
        val closeWaitJobUpdater = AtomicReferenceFieldUpdater.newUpdater(ByteChannelHolder2::class.java, Any::class.java, "_closeWaitJob")
    }
}
