package unnamed

/**
 * An interface for abstracting that some element can be available or not.
 */
interface Availability {
    /**
     * Returns whether something is available or not.
     */
    fun isEnabled(): Boolean
}
