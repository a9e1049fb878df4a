package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element carrying a float factor.
 */
interface FloatContextElement : CoroutineContext.Element {

    /**
     * The key which uniquely identifies this context element
     * type. This key is used by [CoroutineContext] operations
     * to retrieve the elements for this key.
     */
    override val key: CoroutineContext.Key<*>
        get() = Key

    /**
     * The *key* which identifies the float context element.
     *
     * @see FloatContextElement
     */
    companion object Key : CoroutineContext.Key<FloatContextElement>

    /**
     * The factor to use in the float context.
     */
    val factor: Float

}
