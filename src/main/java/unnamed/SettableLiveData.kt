package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A LiveData its view model sets with update (MealPlannerChooseCartViewModel's recipes): at once on
 * the main thread, posted from any other.
 */
class SettableLiveData<T> : MutableLiveData<T>() {
    fun update(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }
}
