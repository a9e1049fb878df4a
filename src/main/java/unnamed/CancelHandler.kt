/*
 * Interrupts the thread that created the handler once the given coroutine Job starts cancelling,
 * until dispose is called. A single int state moves from RUNNING to COMPLETING when dispose wins,
 * or from RUNNING through CANCELLING to CANCELLED when the job handler wins. It changes only
 * through compare-and-set loops, so only one of dispose and invoke acts on RUNNING. Callers create
 * the handler on the thread that will block, call arm, then call dispose when the work ends.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlinx.coroutines.Job

class CancelHandler(
    private val job: Job
) : kotlinx.coroutines.m {
    companion object {
        private const val RUNNING = 0
        private const val COMPLETING = 1
        private const val CANCELLING = 2
        private const val CANCELLED = 3

        private val stateUpdater = AtomicIntegerFieldUpdater.newUpdater(
            CancelHandler::class.java,
            "state"
        )
    }

    @Volatile
    private var state = 0
    private var handle: DisposableHandle? = null
    /**
     * Captured at construction; this is the thread that invoke interrupts.
     */
    private val thread: Thread = Thread.currentThread()

    fun arm() {
        // With onCancelling the handler fires when cancellation starts; with invokeImmediately a
        // job that is already cancelling runs invoke during this call, so the loop below may
        // already see CANCELLED.
        handle = job.invokeOnCompletion(onCancelling = true, invokeImmediately = true, handler = this)

        while (true) {
            val oldState = stateUpdater.get(this)

            when (oldState) {
                /*
                   still running: the state is left unchanged
                 */
                RUNNING -> {
                    if (stateUpdater.compareAndSet(this, oldState, RUNNING)) {
                        return
                    }
                }
                else -> {
                    when (oldState) {

                        CANCELLING,
                        CANCELLED -> {
                            return
                        }
                        else -> {
                            // COMPLETING here means dispose ran before arm, which is rejected.
                            throwIllegalState(oldState)
                        }
                    }
                }
            }
        }
    }

    fun dispose() {
        while (true) {
            val oldState = stateUpdater.get(this)
            when (oldState) {
                RUNNING -> {
                    if (stateUpdater.compareAndSet(this, oldState, COMPLETING)) {
                        // Unregisters the handler so a later cancellation cannot interrupt the
                        // thread after the work has finished.
                        handle?.dispose()
                        return
                    }
                }
                CANCELLING -> {
                    // invoke has moved past the RUNNING check but has not yet marked CANCELLED;
                    // spinning until it finishes keeps the interrupt clearing below from running
                    // before the interrupt.
                    continue
                }
                CANCELLED -> {
                    // Clears the interrupt flag set by invoke on the calling thread, so it does
                    // not leak into later blocking calls.
                    Thread.interrupted()
                    return
                }
                else -> {
                    throwIllegalState(oldState)
                }
            }
        }
    }

    override fun invoke(cause: Throwable?) {
        while (true) {
            val oldState = stateUpdater.get(this)

            when (oldState) {
                RUNNING -> {
                    if (stateUpdater.compareAndSet(this, oldState, CANCELLING)) {
                        // Interrupt the thread that created this handler, then mark it as interrupted
                        thread.interrupt()
                        stateUpdater.set(this, CANCELLED)
                        return@invoke

                    }
                }
                // dispose already won, or cancellation was already handled, so nothing is done.
                COMPLETING, CANCELLING, CANCELLED -> {
                    return
                }
                else -> {
                    /*
                        Theoretically, this line can't be reached
                     */
                    throwIllegalState(oldState)
                }
            }
        }
    }

    private fun throwIllegalState(state: Int): Nothing {
        throw IllegalStateException("Illegal state $state")
    }
}
