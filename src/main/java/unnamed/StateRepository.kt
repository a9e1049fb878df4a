package unnamed

import android.content.Context

internal abstract class StateRepository<T>(
    context: Context,
    protected val taskExecutor: nx9,
) {

    /**
     * Holding the application context keeps this repository from retaining a shorter-lived context
     * such as an Activity.
     */
    protected val appContext: Context = context.applicationContext

    protected val lock: Any = Any()
    /**
     * A set ignores duplicate listeners, and the linked order is the notification order.
     */
    private val listeners = LinkedHashSet<ay1<T>>()

    private var state: T? = null

    /**
     * This reads state when the task runs, so quick successive setState calls may each deliver the
     * latest value.
     */
    private fun notifyListeners(listeners: List<ay1<T>>, repo: StateRepository<T>) {
        for (listener in listeners) {
            listener.a(data = repo.state)
        }
    }

    fun addListener(listener: ay1<T>) {
        synchronized(lock) {
            // Adding an existing listener does nothing and triggers no extra callback.
            if (listeners.add(listener)) {
                // Going from zero to one listener recomputes state, even after every listener was
                // removed earlier.
                if (listeners.size == 1) {
                    // this is the first listener, update the initial state
                    state = computeState()
                    LogTags.e().a(dy1.a(), "${this::class.java.simpleName}: initial state = $state")
                    // called when the first listener is added
                    onFirstListener()
                }
                // call the new listener with the current state
                listener.a(data = state)
            }
        }
    }

    fun removeListener(listener: ay1<T>) {
        synchronized(lock) {
            // State is kept after the last listener goes away.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                // called when the last listener is removed
                onLastListener()
            }
        }
    }

    fun setState(state: T) {
        synchronized(lock) {
            // Equal values are dropped, while a null current state always takes the new one.
            if (this.state == null || this.state != state) {
                this.state = state
                // don't hold the lock while notifying listeners
                val listeners = this.listeners.toList()
                taskExecutor.a().execute {
                    notifyListeners(listeners, this)
                }
            }
        }
    }

    protected abstract fun computeState(): T

    protected abstract fun onFirstListener()

    protected abstract fun onLastListener()
}
