package unnamed

/**
 * The name some view models give the LiveData of their UI events; it is MutableEventFlow (each
 * value reaches every observer).
 */
typealias EventLiveData<T> = MutableEventFlow<T>
