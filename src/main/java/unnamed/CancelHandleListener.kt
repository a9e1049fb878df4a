/*
 * Cancellation handler that disposes the wrapped handle when invoked, whatever the cause.
 */
package unnamed

class CancelHandleListener(val handle: DisposableHandle) : CancelHandler() {
  override fun invoke(cause: Throwable?) = handle.dispose()
}
