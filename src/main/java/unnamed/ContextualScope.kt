package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Lets callers override one coroutine context element or copy the scope.
 */
public interface ContextualScope<S> : BaseScope<S> {

    /**
     * @param overwritingElement a new element for the context of this scope
     */
    public fun withElement(overwritingElement: CoroutineContext.Element): CoroutineContext

    public fun copy(): ContextualScope<S>
}
