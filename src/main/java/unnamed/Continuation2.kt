/*
 * Maps a Task to a nullable result and may throw any Exception.
 */
package unnamed

interface Continuation2<TTaskResult, TContinuationResult> {
    @Throws(Exception::class)
    fun then(task: Task<TTaskResult>): TContinuationResult?
}
