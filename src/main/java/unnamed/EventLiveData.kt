package unnamed

/**
 * The name some view models give the LiveData of their UI events; it is MutableEventFlow (each
 * value reaches every place that observes it once).
 */
typealias EventLiveData<T> = MutableEventFlow<T>
