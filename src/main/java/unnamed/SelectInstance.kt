/*
 * Internal interface, contravariant in R, exposing getContext for a CoroutineContext plus three
 * further abstract methods.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal interface SelectInstance<in R> {
    /**
     * Getter of context
     */
    public fun getContext(): CoroutineContext

    public fun e(clauseObject: Any, result: Any?): Boolean

    public fun f(disposableHandle: zt2)

    public fun c(internalResult: Any?)
}
