/*
 * A DisposableHandle whose dispose does nothing, for when nothing needs releasing.
 */
package unnamed

object NonDisposableHandle : DisposableHandle {
    override fun dispose() {}
    override fun toString(): String = "NonDisposableHandle"
}
