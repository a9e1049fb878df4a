package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher view models run their blocking work on, in one place so it can be swapped.
 */
class DispatcherProvider {
    companion object {
        /** Dispatchers.IO: the work it runs waits on the network and the database. */
        fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.IO
    }
}
