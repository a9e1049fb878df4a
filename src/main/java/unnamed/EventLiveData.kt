package unnamed

/**
 * The name some view models give the LiveData of one-off UI events; it is MutableEventFlow (emit
 * hands each event to one observer, once).
 */
typealias EventLiveData<T> = MutableEventFlow<T>
