package unnamed

/**
 * A unit system that is either metric or not.
 */
interface Metric {
    fun isMetric(): Boolean
}
