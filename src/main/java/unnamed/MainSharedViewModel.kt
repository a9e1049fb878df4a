package unnamed

import androidx.lifecycle.ViewModel

/**
 * The navigation activity's view model shared by its tab screens: a screen registers the listener
 * that hears whether an action it started elsewhere succeeded.
 */
class MainSharedViewModel : ViewModel() {

    interface ResultListener {
        fun onResult(successful: Boolean)
    }

    private var resultListener: ResultListener? = null

    fun setResultListener(listener: ResultListener) {
        resultListener = listener
    }

    /** Whether the action succeeded (the collection form sets it); the registered listener hears each value. */
    var isEnabled: Boolean = false
        set(value) {
            field = value
            resultListener?.onResult(value)
        }
}
