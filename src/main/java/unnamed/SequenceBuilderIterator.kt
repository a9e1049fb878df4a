/*
 * Runs a suspend block that calls yield to invoke the same block again with a new argument,
 * driving these calls from a loop instead of nested stack frames. yield stores the argument and
 * the suspended caller. doResume then starts the block for that argument, with the caller as its
 * completion, so the block's result resumes the caller. The instance itself is the outermost
 * completion; its resumeWith clears nextContinuation and stores the final result, which ends the
 * loop.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SequenceBuilderIterator<T, R>(block: suspend SequenceBuilder<T, R>.(T) -> R, value: T) : SequenceBuilder<T, R>(), Continuation<R> {
    private var block: suspend SequenceBuilder<*, *>.(Any?) -> Any? = block as suspend SequenceBuilder<*, *>.(Any?) -> Any?
    private var nextValue: Any? = value
    private var nextContinuation: Continuation<Any?>? = this as Continuation<Any?>

    // holds the marker value while no result is available
    private var result: Result<Any?> = Result.success(COROUTINE_SUSPENDED)

    override suspend fun yield(value: T): R = suspendCoroutineUninterceptedOrReturn { c ->
        nextValue = value
        nextContinuation = c as Continuation<Any?>
        COROUTINE_SUSPENDED
    }

    // Runs the block and resumes waiting continuations until none is left, then returns the final result
    fun doResume(): R {
        while (true) {
            val currentResult = result
            // A null continuation means the outermost block has finished; getOrThrow rethrows a
            // stored failure.
            val currentNext = nextContinuation ?: return (currentResult as Result<R>).getOrThrow()
            if (Result.success(COROUTINE_SUSPENDED) == currentResult) {
                val r = try {
                    // Starts the block with this as receiver, nextValue as argument and
                    // currentNext as completion; it returns a value directly if it finishes
                    // without suspending.
                    block.startCoroutineUninterceptedOrReturn(this, nextValue, currentNext)
                } catch (e: Throwable) {
                    // A synchronous throw is delivered to the waiting caller as a failure, and the
                    // loop continues.
                    currentNext.resumeWith(Result.failure(e))
                    continue
                }
                if (r !== COROUTINE_SUSPENDED) {
                    // When the block suspended, yield has already stored the next argument and
                    // continuation, so the loop simply repeats.
                    currentNext.resumeWith(Result.success(r))
                }
            } else {
                result = Result.success(COROUTINE_SUSPENDED)
                currentNext.resumeWith(currentResult)
            }
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<R>) {
        // Clearing the continuation is what makes doResume return on its next iteration.
        nextContinuation = null
        this.result = result
    }
}
