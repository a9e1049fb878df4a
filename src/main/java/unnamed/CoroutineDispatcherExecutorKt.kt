/*
 * Converts between coroutine dispatchers and executors in both directions, unwrapping a value that
 * already wraps the other kind instead of adding a layer. A dispatcher backed by an executor gives
 * that executor back, and an ExecutorDispatcherAdapter gives back the dispatcher it holds;
 * anything else is wrapped.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl

fun CoroutineDispatcher.asExecutor(): Executor {
    var dispatcher: ExecutorCoroutineDispatcher? = this as? ExecutorCoroutineDispatcher
    if (dispatcher != null) {
        var executor: Executor? = dispatcher.executor
        if (executor != null) {
            return executor
        } else {
            return ExecutorDispatcherAdapter(this)
        }
    } else {
        return ExecutorDispatcherAdapter(this)
    }
}

fun Executor.asCoroutineDispatcher(): CoroutineDispatcher {
    var adapter: ExecutorDispatcherAdapter? = this as? ExecutorDispatcherAdapter
    if (adapter != null) {
        var dispatcher: CoroutineDispatcher? = adapter.dispatcher
        if (dispatcher != null) {
            return dispatcher
        } else {
            return ExecutorCoroutineDispatcherImpl(this)
        }
    } else {
        return ExecutorCoroutineDispatcherImpl(this)
    }
}

/**
 * Always wraps, even when the service already sits behind a dispatcher, so each call builds a new
 * instance.
 */
fun ExecutorService.asExecutorCoroutineDispatcher(): ExecutorCoroutineDispatcher {
    return ExecutorCoroutineDispatcherImpl(this)
}
