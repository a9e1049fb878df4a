/*
 * Keeps a private root flag that is set once at construction and read through isRoot.
 */
package unnamed

class ScopeNode(observer: ScopeObserver? = null, root: Boolean = false) {

    private var root: Boolean = false

    init {
        this.root = root
    }

    fun getParent(): ScopeObserver? = null

    fun setParent(value: ScopeObserver?) {}

    fun isRoot() = root
}
