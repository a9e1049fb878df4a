package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A LiveData of screen events and states, as its callers use it: screens observe it as LiveData and
 * view models set it with value =, post, send, emit or setValueInMainScope. Each value set reaches
 * every active observer, in order, and the last value stays held for observers that start later (a
 * fragment's list observing after its activity, a view made again); callers that must not show a
 * dialog twice set a neutral value after it (BaseRecipeViewModel's FragmentEvent.Default).
 */
class MutableEventFlow<T> : MutableLiveData<T>() {
    /** Sets the value at once on the main thread and posts it from any other. */
    fun emit(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else post(value)
    }

    /** Sets the value on the main thread later; values posted one after another each arrive. */
    fun post(value: T) {
        Handler(Looper.getMainLooper()).post { setValue(value) }
    }

    fun send(value: T) = post(value)
}
