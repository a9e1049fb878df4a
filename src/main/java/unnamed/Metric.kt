package unnamed

/**
 * A measurement system; the metric one shows millilitres and grams, the other ounces and cups.
 */
interface Metric {
    fun isMetric(): Boolean
}
