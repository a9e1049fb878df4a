package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatcher that background coroutine scopes start on (ChatController's tracking scope,
 * LaunchViewModel's default dispatcher): the IO pool.
 */
object it2 {
    fun b(): CoroutineDispatcher = Dispatchers.IO
}
