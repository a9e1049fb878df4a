package unnamed

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData of screen events and states, as its callers use it: screens observe it as LiveData and
 * view models set it with value =, post, send, emit or setValueInMainScope. Each value set reaches
 * every place that observes it once, in order: the last value stays held for a place that starts
 * observing later (a fragment's list observing after its activity), but a view made again, whose
 * observer stands at the same place in the code, does not get the value it already had (a dialog or
 * a navigation event is not repeated on coming back).
 */
class MutableEventFlow<T> : MutableLiveData<T>() {
    private var version = 0

    /** The version of the value each observing place (its observer's class) has had. */
    private val delivered = HashMap<Class<*>, Int>()

    /** The registered wrapper of each observer, so that the observer can be removed. */
    private val wrappers = HashMap<Observer<in T>, Observer<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner, once(observer))

    override fun observeForever(observer: Observer<in T>) = super.observeForever(once(observer))

    private fun once(observer: Observer<in T>) = wrappers.getOrPut(observer) {
        Observer<T> { value ->
            if (delivered.put(observer.javaClass, version) != version) observer.onChanged(value)
        }
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
        super.removeObserver(wrapper)
        wrappers.values.remove(observer)
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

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
