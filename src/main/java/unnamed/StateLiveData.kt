package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The view models' writable screen state under the name the e-mail edit and empty-week view models
 * import; the one class is androidx's MutableLiveData.
 */
typealias StateLiveData<T> = MutableLiveData<T>
