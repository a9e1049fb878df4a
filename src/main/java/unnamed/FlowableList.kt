package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A mutable list whose changes can be observed as a flow.
 */
interface FlowableList<E> : MutableList<E>, bi2 {
    /**
     * keyPaths may be omitted, which passes null.
     */
    fun asFlow(keyPaths: List<String>? = null): Flow<ji5<E>>
    override fun set(index: Int, element: E): E
}
