/*
 * Sealed base that stores a no-argument factory supplied by each subclass.
 */
package unnamed

sealed class FactoryHolder<out T>(defaultFactory: () -> T) {
    val factory: () -> T = defaultFactory
}
