/*
 * Declares a one-method contract that supplies a Long when asked.
 */
package unnamed

interface LongValueProvider {
    fun provideValue(): Long
}
