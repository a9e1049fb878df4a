package unnamed

import androidx.lifecycle.ViewModel

/**
 * Activity-wide link between the planner's discovery pages: each page registers a callback
 * (DiscoverBaseFragment clears its selection on a successful result, while its view lives) and [onResult] reports an
 * action's outcome to them. Used by DiscoverBaseFragment, DiscoverViewModelFactory.
 */
class DiscoverViewModel : ViewModel() {

    private val callbacks = mutableListOf<ResultCallback>()

    fun addResultCallback(callback: ResultCallback) {
        callbacks.add(callback)
    }

    fun removeResultCallback(callback: ResultCallback) {
        callbacks.remove(callback)
    }

    fun onResult(successful: Boolean) {
        callbacks.toList().forEach { it.onResult(successful) }
    }
}
