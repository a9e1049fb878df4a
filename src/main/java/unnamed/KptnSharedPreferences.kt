package unnamed

/**
 * The app's own small key-value store, apart from the default SharedPreferences.
 */
interface KptnSharedPreferences {
    /** Clears every value of this store. */
    fun reset()

    /** The day, counted in days since the epoch (UTC), of the last fetch; 0 when never fetched. */
    fun lastFetchedDay(): Long

    /** The hash id kept for a user who has no account hash id yet, or null. */
    fun getHashId(): String?
}
