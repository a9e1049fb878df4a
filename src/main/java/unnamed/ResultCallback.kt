package unnamed

/** The outcome of an action a screen handed on (DiscoverViewModel's callbacks). */
interface ResultCallback {
    fun onResult(successful: Boolean)
}
