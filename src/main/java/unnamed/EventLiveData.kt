package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * LiveData for one-off UI events: emit hands each event to the observers, set at once on the main
 * thread and posted from any other. Written from its callers (the view models' uiEvents).
 */
class EventLiveData<T> : MutableLiveData<T>() {
    fun emit(event: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = event else postValue(event)
    }
}
